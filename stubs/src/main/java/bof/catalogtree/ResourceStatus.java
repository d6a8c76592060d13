// Stand-in for the host platform: the review status of a catalog node.
package bof.catalogtree;

public enum ResourceStatus {
	IMPORTWAITING
}
