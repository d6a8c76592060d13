/*
 * Node of a script help tree: each node holds a kind, name, type name and description, and child
 * nodes are appended in order and read back as an array.
 */
package bof.macro;

import java.util.ArrayList;
import java.util.List;

public class HelpNode {
    
    public enum Kind {Root, Class, Method, Property, Parameter};
    
    private final Kind kind;
    
    private final String name;
    
    private final String typeName;
    
    private final String desc;
    
    private final List<HelpNode> children = new ArrayList<HelpNode>();

    public HelpNode(Kind kind, String name, String typeName, String desc) {
        super();
        this.kind = kind;
        this.name = name;
        this.typeName = typeName;
        this.desc = desc;
    }

    public Kind getKind(){
        return kind;
    }

    public String getName(){
        return name;
    }

    public String getTypeName(){
        return typeName;
    }

    public void appendChild(HelpNode helpNode){
        children.add(helpNode);
    }
    
    /**
     * Returns a new array on each call, so changing it does not change this node's children.
     */
    public HelpNode[] getChildren(){
        return children.toArray(new HelpNode[0]);
    }
    
    public String getDesc() {
        return desc; 
    }
    
}
