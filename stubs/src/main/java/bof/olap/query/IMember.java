// Stand-in for the host platform (its OLAP engine): a dimension member on a position.
package bof.olap.query;

public interface IMember extends IRenderableText {
	String getUniqueName();

	void setUniqueName(String uniqueName);

	String getCaption();

	void setCaption(String caption);
}
