/*
 * Builds a tree of HelpNode objects that describes the script host objects a macro module may use,
 * with their properties, methods and parameters. Entries are filtered by whether the module runs
 * server side or client side. buildMacroHelp puts fixed host classes and then the outline's other
 * host classes under one root. Each class goes through buildClass, which turns its public methods
 * into child nodes via buildMethod. isModuleTypeMatch applies the same annotation rule to classes
 * and methods, and makeTypeName turns every type into a short name. print dumps the finished tree.
 */
package bof.macro;

import bof.macro.scriptable.HO_Application;
import bof.macro.scriptable.HO_Event;
import bof.macro.scriptable.HO_Logger;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 生成宏帮助树结构。
 *
 * 功能规格：
 *   要求根据给定的模块类型构建宏帮助树。根据模块类型的不同，所提取的服务端脚本对象
 *   或者客户端对象也将根据模块类型的不同而进行改变。
 *
 * 参数targetName和eventName使得event保留对象中的arguments返回参数能够具体化。
 */
public class MacroHelpBuilder {
	// ------------------------------------------------------------

	/**
	 * 根据指定的模块类型建立一个帮助树。
	 * @param outline 目的和对象的注册表，用于获得对象定义。
	 * @param moduleType 模块类型。
	 * @param targetName 目标名称。宏模块将在此类目标上调用。
	 * @param eventName 事件名称。宏模块将在此类事件下被触发。
	 * @return 返回建立的帮助树。
	 */
	public static HelpNode buildMacroHelp(
			 IResourceOutline outline,
			 ModuleType moduleType,
			 String targetName,
			 String eventName){
		// The root carries no type or tips. Its children keep insertion order: application, then
		// logger for server-side modules, then event when the target is not "Common", then the
		// outline's other classes.
		HelpNode root=new HelpNode(HelpNode.Kind.Root,"ROOT","","");
		// 处理Application对象。
		buildClass(outline, moduleType,targetName,eventName,root,HO_Application.class);
		// 处理Logger对象，只有服务端脚本才有Logger宿主对象。
		if(moduleType==ModuleType.ServerSide){
			buildClass(outline, moduleType,targetName,eventName,root,HO_Logger.class);
		}
		// 处理Event对象，只有非通用级编程才有Event宿主对象。
		if(!targetName.equals("Common")){
			// targetName must be non-null because equals is called on it. The exact value "Common"
			// marks code that has no event object.
			buildClass(outline, moduleType,targetName,eventName,root,HO_Event.class);
		}
		// 处理其他宿主对象。
		Class<? extends HostObject> [] classes = outline.getAvailableHostObjectClasses();
		for(Class<? extends HostObject> klass:classes){
			// 必须根据模块类型进行过滤，即只有服务端脚本实现的类，才能在服务端宿主脚本模块中使用。
			boolean accept=isModuleTypeMatch(moduleType,klass);
			// Classes pass the same annotation test as methods, so an unannotated class appears
			// only in server-side help.
			if(accept) buildClass(outline, moduleType,targetName,eventName,root,klass);
		}
		return root;
	}
	// ------------------------------------------------------------
	//
	// 内部方法
	//
	// ------------------------------------------------------------
	/** 在模块类型和类之间进行匹配检测，确认是否可用。 */
	private static boolean isModuleTypeMatch(
			ModuleType moduleType,
			AnnotatedElement annoElem){
		// Any module type other than ServerSide and ClientSide leaves both module flags false, so
		// nothing matches it.
		boolean isServerSideModule=moduleType==ModuleType.ServerSide;
		boolean isClientSideModule=moduleType==ModuleType.ClientSide;
		// 默认被定义为服务器端私有，除非明确标记为BothSide或ClientSide。
		// 必须根据模块类型进行过滤，即只有该模块类型才能在该模块类型中使用。
		boolean isServerSideType=false;	// 服务器类型。
		boolean isClientSideType=false;	// 客户端类型。
		// BothSide is checked first and wins over ClientSide. With neither annotation the element
		// counts as server-side only. Example: an element marked only ClientSide passes for a
		// ClientSide module and fails for a ServerSide one.
		boolean isBothSide=annoElem.getAnnotation(BothSide.class)!=null;
		if(isBothSide){
			isServerSideType=true;
			isClientSideType=true;
		}else if(annoElem.getAnnotation(ClientSide.class)!=null){
			isServerSideType=false;
			isClientSideType=true;
		}else{
			isServerSideType=true;
			isClientSideType=false;
		}
		return (isServerSideModule && isServerSideType)||(isClientSideModule && isClientSideType);
	}
	/** 将klass所代表的类，加到root节点之下，若存在寄宿对象，也一并加入。 */
	private static void buildClass(
			IResourceOutline outline,
			ModuleType moduleType,
			String targetName,
			String eventName,
			HelpNode root,
			Class<? extends HostObject> klass){
		// 获得类的说明和描述。
		String name=makeTypeName(klass);
		// Class nodes carry a null type name, while property and parameter nodes always get one
		// from makeTypeName.
		String typeName=null;
		HelpNode classNode=new HelpNode(HelpNode.Kind.Class,name,typeName,getTips(klass));
    // 遍历类必须提供的方法和属性，用于帮助提示。
    Method[] methods=klass.getMethods();
    // getMethods also returns inherited public methods, and each one is filtered and added like a
    // declared one.
    for(Method method:methods) {
    	boolean accept=isModuleTypeMatch(moduleType,method);
    	if(accept) buildMethod(outline, moduleType,targetName,eventName,classNode,klass,method);
    }
    // 遍历Application的所有寄宿对象。
    String[] objectNames=outline.getObjectNames();
    // Only the application class gets the per-object properties and the fixed references. Other
    // classes get just their methods.
    if(klass==HO_Application.class){
    	// 遍历Application类的所有对象，逐一加入Application节点。
    	for(String objectName:objectNames){
    		// Each registered object name becomes a property typed by its host class. It is shown
    		// only when that class's annotations match the module type.
    		Class objectType=outline.getHostObjectClass(objectName);
    		boolean accept=isModuleTypeMatch(moduleType,objectType);
    		if(accept){
	    		String objectTypeName=makeTypeName(objectType);
	    		String tips=getTips(objectType);
	    		HelpNode objectNode=new HelpNode(HelpNode.Kind.Property,objectName,objectTypeName,tips);
	    		classNode.appendChild(objectNode);
    		}
    	}
    	// 在Application的节点下加入对Application本身的引用。
    	HelpNode applicationNode=new HelpNode(HelpNode.Kind.Property,"application",
    			makeTypeName(HO_Application.class),"\u53cd\u8eab\u5f15\u7528\u3002");
    	classNode.appendChild(applicationNode);
    	if(moduleType==ModuleType.ServerSide){
    		// 在Application的节点下加入对Logger的引用。只能在服务端脚本上使用。
      	HelpNode loggerNode=new HelpNode(HelpNode.Kind.Property,"logger",
      			makeTypeName(HO_Logger.class),"\u65e5\u5fd7\u3002");
      	classNode.appendChild(loggerNode);
    		// 加入对resource的引用, 只能在服务端脚本上使用。
      	Class<? extends HostObject> resourceClass=
      	  outline.getHostObjectClass(outline.getResourceType().name());
      	if(resourceClass!=null){
	      	HelpNode resourceNode=new HelpNode(HelpNode.Kind.Property,"resource",
	      			makeTypeName(resourceClass),"\u8d44\u6e90\u3002");
	      	classNode.appendChild(resourceNode);
      	}
    	}
    	// This uses the same "Common" test as buildMacroHelp, so the event reference appears
    	// exactly when the event class node does.
    	if(!targetName.equals("Common")){
    		// 非通用级编程时，才在Application的节点下加入对event的引用。
    		HelpNode eventNode=new HelpNode(HelpNode.Kind.Property,"event",
    				makeTypeName(HO_Event.class),"\u4e8b\u4ef6\u3002");
    		classNode.appendChild(eventNode);
    	}
    }
    root.appendChild(classNode);
	}
	/** 获得指定声明元素的描述。 */
	private static String getTips(AnnotatedElement decl){
		// 获得类的描述。
		String desc="";
		// Tips lines are joined with no separator, so lines "a" and "b" give "ab". An element
		// without Tips gives an empty string, never null.
		Tips tips=decl.getAnnotation(Tips.class);
		if(tips!=null){
			// 描述是许多行构成。每一行就是一个字符串。
			for(String tip:tips.value()){
				desc+=tip;
			}
		}
		return desc;
	}
	/** 编制在指定类--klass--中的指定方法--method--，将描述加入classNode节点下。 */
	private static void buildMethod(
			IResourceOutline outline,
			ModuleType moduleType,
			String targetName,
			String eventName,
			HelpNode classNode,
			Class<? extends HostObject> klass,
			Method method){
    String methodName=method.getName();
    Class returnType=method.getReturnType();
    String typeName=makeTypeName(returnType);
    // 得到当前方法的参数列表。
    String parameterTypes="";
    Class[] parameters=method.getParameterTypes();
    String name=null;
    boolean isProperty=true;
    // A zero-argument method named get... or is... becomes a property: the prefix is dropped and
    // the next letter lowered, so getName gives name and isOpen gives open. Any other
    // zero-argument method stays a method under its own name.
    if(parameters.length==0){
	    // 检查是否为getter方法。
			if(methodName.startsWith("get")){
				// 将首字母小写
				name=Character.toLowerCase(methodName.charAt(3))+methodName.substring(4);
			}else if(methodName.startsWith("is")){
				// 将首字母小写
				name=Character.toLowerCase(methodName.charAt(2))+methodName.substring(3);
			}else{
				isProperty=false;
				name=methodName;
			}
    }else{
    	if(parameters.length==1){
    		// A one-argument method whose name starts with set is dropped entirely, so a writable
    		// property shows only through its getter. Every other method with arguments is listed
    		// as a method.
    		if(methodName.startsWith("set")){
    			// 跳过setter方法。
    			return;
    		}
    		isProperty=false;
    	}else{
    		// 对于多参数的函数，不能理解为属性。
    		isProperty=false;
    	}
    	name=methodName;
    }
    HelpNode.Kind kind=isProperty?HelpNode.Kind.Property:HelpNode.Kind.Method;
    HelpNode methodNode=new HelpNode(kind,name,typeName,getTips(method));
    classNode.appendChild(methodNode);
    // 加入函数参数节点。
    int len=parameters.length;
    for(int i=0;i<len;++i){
    	// Parameters are named by position ("0", "1" and so on), since only their types are known
    	// here.
    	HelpNode paramNode=new HelpNode(HelpNode.Kind.Parameter,String.valueOf(i),makeTypeName(parameters[i]),"");
    	methodNode.appendChild(paramNode);
    }
    // For the event's getArguments method, nodes named arguments[0], arguments[1], ... are
    // appended after its own parameters. They are typed by what OutlineHelper reports for the
    // given target and event.
    if(klass==HO_Event.class && method.getName().equals("getArguments")){
    	// 处理Event.getArguments参数。
    	Class<?>[] paramTypes=OutlineHelper.getEventParameters(outline, targetName, eventName);
    	int len1=paramTypes.length;
      for(int i=0;i<len1;++i){
      	typeName=makeTypeName(paramTypes[i]);
      	HelpNode arg=new HelpNode(HelpNode.Kind.Parameter,"arguments["+i+"]",typeName,"");
      	methodNode.appendChild(arg);
      }
    }
	}
	/** 建立类型名称。遇到数组的情况，简单的处理为[]。 */
	private static String makeTypeName(Class klass){
		// 仅采用简单类型名，要特殊处理数组类型。
		String name=klass.getName();
		// 分解出数组维数和去掉包名的类型名。
		Pattern pattern=Pattern.compile("(\\[*)L?([^.]+\\.)*([^.;]+)[;]?"); 
		Matcher matcher=pattern.matcher(name);
		boolean matched=matcher.matches();
		assert matched:"Incorrect type name pattern.";
		int dim=matcher.group(1).length();
		name=matcher.group(3);
		while(dim-->0){
			name+="[]";
		}
		return name;
	}
	// ------------------------------------------------------------
	//
	// 测试方法
	//
	// ------------------------------------------------------------
  /** 打印帮助树。 */
  public static void print(HelpNode macroHelp){
  	printIntern(macroHelp,0);
  }
  /**
   * Indents two spaces per depth level and prints each node as name:typeName before recursing into
   * its children. Class nodes print null as their type.
   */
  private static void printIntern(HelpNode node,int deep){
  	String prefix="";
  	int len=deep;
  	for(int i=0;i<len;++i)
  		prefix+="  ";
  	// Print self.
  	System.out.println(prefix+node.getName()+":"+node.getTypeName());
  	// Traverse children.
  	for(HelpNode child:node.getChildren()){
  		printIntern(child,deep+1);
  	}
  }
}
