// Stand-in for the host platform (its OLAP engine): a position on an axis, holding its members.
package bof.olap.query;

public interface IPosition {
	IMember[] getMembers();
}
