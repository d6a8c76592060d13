// Stand-in for the host platform (its OLAP engine): what the grid renders: a data cell or a member.
package bof.olap.query;

public interface IRenderableText {
	int getStyleNo();

	void setStyleNo(int styleNo);

	String getText();

	boolean isClickable();

	void setClickable(boolean clickable);

	String getGroupName();

	void setGroupName(String groupName);
}
