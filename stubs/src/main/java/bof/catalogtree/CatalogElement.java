// Stand-in for the host platform: an in-memory catalog tree node.
package bof.catalogtree;

public class CatalogElement implements ICatalogElement {
	private final String id;
	private final String name;
	private final String type;
	private final String parentId;
	private final int order;
	private String alias;
	private String desc;
	private String image;
	private ResourceStatus status;

	CatalogElement(String id, String name, String alias, String desc, String type, String parentId, int order) {
		this.id = id;
		this.name = name;
		this.alias = alias;
		this.desc = desc;
		this.type = type;
		this.parentId = parentId;
		this.order = order;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public String getDesc() {
		return desc;
	}

	public String getType() {
		return type;
	}

	public String getParentId() {
		return parentId;
	}

	public int getOrder() {
		return order;
	}

	public String getImage() {
		return image;
	}

	public ResourceStatus getStatus() {
		return status;
	}

	void update(String alias, String desc) {
		this.alias = alias;
		this.desc = desc;
	}

	void setImage(String image) {
		this.image = image;
	}

	void setStatus(ResourceStatus status) {
		this.status = status;
	}
}
