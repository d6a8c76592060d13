// Stand-in for the host platform (its OLAP engine): an OLAP query business object.
package bof.olap.query;

public interface IOlapQueryBO {
	String getId();

	IResult getResult();
}
