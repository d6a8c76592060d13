// Stand-in for the host platform: the metadata (reference) module.
package bof.metadata;

public interface IMetadataModule {
	void addDocument(String resourceId);

	void registerReference(IReference reference);
}
