// Stand-in for the host platform: what a resource references and affects, with its content and path.
package bof.metadata.assist;

import java.util.List;

public class RefResource {
	private final List<String> referencedIds;
	private final List<String> affectedIds;
	private final String content;
	private final String path;

	public RefResource(List<String> referencedIds, List<String> affectedIds, String content, String path) {
		this.referencedIds = referencedIds;
		this.affectedIds = affectedIds;
		this.content = content;
		this.path = path;
	}

	public List<String> getReferencedIds() {
		return referencedIds;
	}

	public List<String> getAffectedIds() {
		return affectedIds;
	}

	public String getContent() {
		return content;
	}

	public String getPath() {
		return path;
	}
}
