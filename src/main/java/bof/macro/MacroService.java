/*
 * Coordinates macro scripts attached to catalog resources: it stores and edits modules, guides,
 * libraries, packages and resource packs, runs scripts when a resource event fires, and serializes
 * or imports them as XML. Most module and guide calls are handed to an IMacroManager, while
 * package, library and resource-pack changes go through the catalog tree and are then recorded in
 * the operation log. Each module write afterwards calls the metadata module with the resource id.
 * activate() must run after the catalog tree, DAO and metadata modules are injected, because it
 * registers types with them and replaces the macro manager. Script text is also scanned with
 * regular expressions to find the report and library ids it refers to.
 */
package bof.macro;

import bof.catalogtree.ICatalogElement;
import bof.catalogtree.ICatalogTreeModule;
import bof.macro.adapters.ResourceAdapterFactory;
import bof.macro.adapters.ResourceOutlineFactory;
import bof.metadata.IMetadataModule;
import bof.repository.IDAOModule;
import bof.repository.IOperationLogModule;
import bof.state.IStateModule;
import bof.util.StringUtil;
import bof.util.UUIDGenerator;
import bof.util.XmlUtility;

import com.freequery.util.CatalogElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.sax.TransformerHandler;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class MacroService implements IMacroService {
	/**
	 * Replaced by a new MacroManagerImpl inside activate(), so a manager injected through the
	 * setter before activation does not survive it.
	 */
	private IMacroManager macroManager;
	private ICatalogTreeModule catalogTree;
	/**
	 * Optional; when null, getMacroModules returns only modules bound directly to the resource and
	 * skips resource-pack matching.
	 */
	private IStateModule stateModule;
	
	private IMetadataModule metadataModule;
	
	private IOperationLogModule logModule;
	public IOperationLogModule getLogModule() {
		return logModule;
	}

	public void setLogModule(IOperationLogModule logModule) {
		this.logModule=logModule;
	}

	/**
	 * Looks up the modules registered for the adapted resource's id, target and event, keeps only
	 * the enabled ones in list order, and runs their scripts one after another.
	 */
	public void fire(Object resource, String targetName, String eventName,
			Object[] args, boolean failOnError) {
		IResourceAdapter resourceAdapter = ResourceAdapterFactory.getInstance().createAdapter(
				resource, targetName, eventName, args);
		List<? extends IMacroModule> macroModules = macroManager
			.getMacroModules(resourceAdapter.getResource().getId(), targetName, eventName);
		List<String> scripts = new ArrayList<String>();
		for(int i = 0; i < macroModules.size(); ++i ) {
			IMacroModule module = macroModules.get(i);
			if(!module.isDisabled()) {
				scripts.add(module.getScript());
			}
		}
		fireIntern(resourceAdapter, targetName, eventName, args, scripts, failOnError);
	}

	/**
	 * Runs the caller's scripts as given; no module lookup and no disabled filtering take place
	 * here.
	 */
	public void fire(Object resource, String targetName, String eventName,
			Object[] args, List<String> scripts, boolean failOnError) {
		IResourceAdapter resourceAdapter = ResourceAdapterFactory.getInstance().createAdapter(
				resource, targetName, eventName, args);
		fireIntern(resourceAdapter, targetName, eventName, args, scripts, failOnError);
	}
	private void fireIntern(IResourceAdapter resourceAdapter,
			String targetName, String eventName,
			Object[] args, List<String> scripts, boolean failOnError) {
		for(String script: scripts) {
			try {
				// Each script gets its own MacroExecutor built from the same adapter and
				// arguments, so scripts run in sequence and share no executor state.
				new MacroExecutor(resourceAdapter, targetName, eventName, args, script).run();
			}catch(MacroException e) {
				// With failOnError the first MacroException is rethrown and the remaining scripts
				// do not run; otherwise the loop continues with the next script.
				if(failOnError) {
					throw e;
				}
				//otherwise, print out the stack trace.
				e.printStackTrace();
			}
		}
	}
	public IMacroManager getMacroManager() {
		return macroManager;
	}
	
	public void setMacroManager(IMacroManager macroManager) {
		this.macroManager = macroManager;
	}

	/**
	 * The manager creates the module and returns its id; the metadata module is then called with
	 * the owning resource id so it reflects the changed macros.
	 */
	public String createMacroModule(String resourceId, String name,
			ModuleType moduleType, String targetName, String eventName,
			String metaInfo, String script, boolean disabled) {
		String moduleId = macroManager.createMacroModule(resourceId, name, moduleType, targetName,
			eventName, metaInfo, script, disabled);
		metadataModule.addDocument(resourceId);
		return moduleId;
	}
	
	/**
	 * Same as createMacroModule, but the caller supplies the id; importMacroModule uses it to keep
	 * the id from the imported XML.
	 */
	public void createMacroModuleWithId(String id, String resourceId, String name,
			ModuleType moduleType, String targetName, String eventName,
			String metaInfo, String script, boolean disabled) {
		 macroManager.createMacroModule(id, resourceId, name, moduleType, targetName,
				eventName, metaInfo, script, disabled);
		metadataModule.addDocument(resourceId);
	}

	public IMacroModule getMacroModuleById(String macroModuleId) {
		return macroManager.getMacroModuleById(macroModuleId);
	}

	/**
	 * Result is the resource's own modules followed by modules of every resource pack that matches
	 * the session object stored under clientId. For example, a report with two direct modules plus
	 * one matching pack holding one module yields three modules, direct ones first.
	 */
	public List<? extends IMacroModule> getMacroModules(String clientId, String resourceId, String targetName, String eventName) {
		List<MacroModule> ret = new ArrayList<MacroModule>();
		ret.addAll(macroManager.getMacroModules(resourceId, targetName, eventName));
		Object resourceBO = null;
		// A null clientId, as passed by loadLocalCommonModule, limits the result to the modules
		// bound directly to the resource.
		if(stateModule != null && clientId != null) {
			resourceBO = stateModule.getSessionAttribute(clientId);
		}
		if(resourceBO != null) {
			ICatalogElement elem = catalogTree.getCatalogElementById(resourceId);
			if(elem != null) {
				// Only packs whose type equals the catalog element's type are candidates, and each
				// must also accept the session object through matches().
				List<? extends IResourcePack> resourcePacks = getResourcePacksByType(elem.getType());
				for(IResourcePack resourcePack : resourcePacks) {
					if(!resourcePack.matches(resourceBO)) {
						continue;
					}
					ret.addAll(macroManager.getMacroModules(resourcePack.getId(), targetName, eventName));
				}
			}
		}
		return ret;
	}

	public List<? extends IMacroModule> getMacroModulesByResId(String resourceId) {
		return macroManager.getMacroModulesByResId(resourceId);
	}

	public void removeMacroModule(String macroModuleId) {
		// The resource id is read before removal because the module cannot be looked up once the
		// manager has deleted it.
		IMacroModule module = macroManager.getMacroModuleById(macroModuleId);
		String resourceId = module.getResourceId();
		macroManager.removeMacroModule(macroModuleId);
		metadataModule.addDocument(resourceId);
	}

	public void updateMacroModule(String macroModuleId, String resourceId,
			String name, String targetName, String eventName, String metaInfo,
			String script, boolean disabled) {
		macroManager.updateMacroModule(macroModuleId, resourceId, name, targetName,
				eventName, metaInfo, script, disabled);
		metadataModule.addDocument(resourceId);
	}

	public String createMacroGuide(String name, String resourceId,
			String linkId, String actionId, String content, String metaInfo) {
		return macroManager.createMacroGuide(name, resourceId, linkId, actionId, content,
				metaInfo);
	}

	public IMacroGuide getMacroGuideById(String macroGuideId) {
		return macroManager.getMacroGuideById(macroGuideId);
	}

	public List<? extends IMacroGuide> getMacroGuidesByResId(String resourceId) {
		return macroManager.getMacroGuidesByResId(resourceId);
	}

	public void removeMacroGuide(String id,boolean isDelModule) {
		macroManager.removeMacroGuide(id,isDelModule);
	}

	public void updateMacroGuide(String id, String name, String resourceId,
			String linkId, String actionId, String content, String metaInfo) {
		macroManager.updateMacroGuide(id, name, resourceId, linkId, actionId, content,
				metaInfo);
	}
	
	/**
	 * Eagerly created shared instance; loadLocalCommonModule and loadLibraryCommonModule reach
	 * module data through it rather than through this.
	 */
	private static MacroService instance = new MacroService();
	private IDAOModule daoModule;

	public static MacroService getInstance() {
		return instance;
	}
	
	public IDAOModule getDaoModule() {
		return daoModule;
	}
	public void setDaoModule(IDAOModule daoModule) {
		this.daoModule = daoModule;
	}
	public IMetadataModule getMetadataModule() {
		return metadataModule;
	}
	public void setMetadataModule(IMetadataModule metadataModule) {
		this.metadataModule = metadataModule;
	}

	/**
	 * Registers the persistent classes, the DAOs that the catalog tree calls on cascading deletes
	 * for library and report element types, the resource-pack DAO, a folder type, the
	 * importer/exporter pair and the metadata reference handler.
	 */
	public void activate() {
		daoModule.addPOJOClass(MacroModule.class);
		daoModule.addPOJOClass(MacroGuide.class);
		daoModule.addPOJOClass(ResourcePack.class);
		
		catalogTree.registerCascadeDeleteDAO("MACRO_LIBRARY", MacroModuleDAO.getInstance());
		catalogTree.registerCascadeDeleteDAO("OLAP_REPORT", MacroModuleDAO.getInstance());
		catalogTree.registerCascadeDeleteDAO("SIMPLE_REPORT", MacroModuleDAO.getInstance());
		// Reports cascade to both module and guide DAOs, while macro libraries cascade only to the
		// module DAO.
		catalogTree.registerCascadeDeleteDAO("OLAP_REPORT", MacroGuideDAO.getInstance());
		catalogTree.registerCascadeDeleteDAO("SIMPLE_REPORT", MacroGuideDAO.getInstance());
		catalogTree.registerDAO(MacroConstants.RESOURCE_PACK.name(), ResourcePackDAO.getInstance());
		
		catalogTree.registerFolderType("OLD_JUMP_RULES");

		catalogTree.registerExporter(
				new MacroImporter(catalogTree),
				new MacroExporter(catalogTree));
		metadataModule.registerReference(new MacroReference());
		macroManager = new MacroManagerImpl();
	}
	public ICatalogTreeModule getCatalogTreeModule() {
		return catalogTree;
	}
	
	public void setCatalogTreeModule(ICatalogTreeModule catalogTreeModule) {
		this.catalogTree = catalogTreeModule;
	}

	public String[] getObjectNames(String resourceId) {
		IResourceOutline outline = ResourceOutlineFactory.getInstance()
			.createOutline(resourceId);
		return outline.getObjectNames();
	}

	public String[] getEventNames(String resourceId, String targetName, ModuleType moduleType) {
		IResourceOutline outline = ResourceOutlineFactory.getInstance()
				.createOutline(resourceId);
		String[] eventNames = OutlineHelper.getEventNames(outline, targetName, moduleType);
		// Copied element by element, so the caller receives a separate array from the one
		// OutlineHelper returned.
		String[] ret = new String[eventNames.length];
		for(int i = 0; i < eventNames.length; ++i) {
			ret[i] = eventNames[i];
		}
		return ret;
	}

	public HelpNode getMacroHelp(String resourceId, ModuleType moduleType,
			String targetName, String eventName) {
		IResourceOutline outline = ResourceOutlineFactory.getInstance()
				.createOutline(resourceId);
		return MacroHelpBuilder.buildMacroHelp(outline, moduleType,
				targetName, eventName);
	}

	/**
	 * Resolves a library through the package path below the MACRO_LIBRARIES root, then returns the
	 * first of its modules whose name equals moduleName exactly, or null if the library or the
	 * module is missing.
	 */
	public IMacroModule getLibraryModule(String[] packageName, String libraryName,
			String moduleName) {
		ICatalogElement packageElement = catalogTree.getCatalogElementById(MacroConstants.MACRO_LIBRARIES.name());
		ICatalogElement libraryElement = getLibrary(packageElement, 0, packageName,
				libraryName);
		if(libraryElement == null) {
			return null;
		}
		List<? extends IMacroModule> modules = getMacroModulesByResId(libraryElement.getId());
		for(IMacroModule module : modules) {
			if(module.getName().equals(moduleName)) {
				return module;
			}
		}
		return null;
	}
	/**
	 * Walks one package name per call: while index is inside packageName it descends to the child
	 * with that name, and once the names are used up it returns the child named libraryName. With
	 * packageName {"a","b"} and library "lib" it resolves root/a/b/lib; any missing step returns
	 * null.
	 */
	private ICatalogElement getLibrary(ICatalogElement parentPackage, int index,
			String[] packageName, String libraryName) {
		if(index < packageName.length) {
			parentPackage = catalogTree.getChildElementByName(parentPackage.getId(),
					packageName[index]);
			if(parentPackage == null) {
				return null;
			}
			return getLibrary(parentPackage, index + 1, packageName, libraryName);
		}
		return catalogTree.getChildElementByName(parentPackage.getId(),
				libraryName);
	}
	/**
	 * Creates a MACRO_PACKAGE folder and logs a detail line holding its id, name, alias and full
	 * path; the path can only be read once the folder exists.
	 */
	public String createMacroPackage(String parentId, String name, String alias, String desc) {
		ICatalogElement elem = catalogTree.createFolder(parentId,
				name, alias, desc, "MACRO_PACKAGE", false);
		String path = catalogTree.getCatalogElementFullPath(elem.getId());	
		String detail = "宏代码包ID："+elem.getId()+";宏代码包名称："+name+";宏代码包别名："+ alias+"宏代码包路径:"+path;
		OperationLog.getInstance().addOperationLog(OperationType.CREATEMACROCODEPACK, detail);
		return elem.getId();
	}
	
	public IMacroPackage getMacroPackageById(String id) {
		ICatalogElement elem = catalogTree.getCatalogElementById(id);
		if(elem == null) {
			return null;
		}
		return new MacroPackage(elem);
	}
	
	public boolean removeMacroPackage(String id) {
		// The full path is read before deletion, while the element can still be resolved, so the
		// log entry can include it.
		String path = catalogTree.getCatalogElementFullPath(id);	
		catalogTree.deleteCatalogElement(id);
		String detail = "宏代码包ID："+id+"宏代码包路径:"+path;
		OperationLog.getInstance().addOperationLog(OperationType.DELETEMACROCODEPACK, detail);
		// Returns true whenever deleteCatalogElement returns without throwing.
		return true;
	}
	
	public boolean updateMacroPackage(String id, String alias, String desc) {
		// The path is read after the update and logged with the new alias.
		catalogTree.updateCatalogElement(id, alias, desc);
		String path = catalogTree.getCatalogElementFullPath(id);	
		String detail = "宏代码包ID："+id+";宏代码包别名："+alias+"宏代码包路径:"+path;
		OperationLog.getInstance().addOperationLog(OperationType.UPDATEMACROCODEPACK, detail);
		return true;
	}
	
	/**
	 * The generated UUID becomes the catalog element id, so the path lookup below can use it
	 * directly.
	 */
	public String createMacroLibrary(String parentId, String name, String alias, String desc) {
		String id = UUIDGenerator.generate();
		ICatalogElement elem = catalogTree.createCatalogElement(parentId, id, name, alias, desc, 0,
				MacroConstants.MACRO_LIBRARY.name());
		String path = catalogTree.getCatalogElementFullPath(id);	
		String detail = "宏代码库ID："+id+";宏代码库名称："+name+";宏代码库别名："+ alias+"宏代码库路径:"+path;
		OperationLog.getInstance().addOperationLog(OperationType.CREATEMACROCODELIB, detail);
		return elem.getId();
	}
	
	public IMacroLibrary getMacroLibraryById(String id) {
		ICatalogElement elem = catalogTree.getCatalogElementById(id);
		if(elem == null) {
			return null;
		}
		return new MacroLibrary(elem);
	}

	public boolean removeMacroLibrary(String id) {
		String path = catalogTree.getCatalogElementFullPath(id);	
		catalogTree.deleteCatalogElement(id);
		String detail = "宏代码库ID："+id+"宏代码库路径:"+path;
		OperationLog.getInstance().addOperationLog(OperationType.DELETEMACROCODELIB, detail);
		return true;
	}

	public boolean updateMacroLibrary(String id, String alias, String desc) {
		catalogTree.updateCatalogElement(id, alias, desc);
		String path = catalogTree.getCatalogElementFullPath(id);	
		String detail = "宏代码库ID："+id+";宏代码库别名:"+alias+"宏代码库路径:"+path;
		OperationLog.getInstance().addOperationLog(OperationType.UPDATEMACROCODELIB, detail);
		return true;
	}
	
	/**
	 * A module of the resource's own Common/onCommon modules with this name wins; otherwise
	 * moduleName is read as a dotted library path. Client-side scripts are then wrapped into a
	 * loader function, while other module types get the raw script.
	 */
	public String findCommonModule(String resourceId, String moduleName,
			ModuleType moduleType) {
		String script = loadLocalCommonModule(resourceId, moduleName);
		if(script == null) {
			script = loadLibraryCommonModule(moduleName);
		}
		if(moduleType == ModuleType.ClientSide && script != null) {
			script = wrapScript(script);
		}
		return script;
	}

	/**
	 * Runs the script once to learn which names it defines at top level, then produces a function
	 * loadCommonModule that contains the script and returns an object mapping each name to itself.
	 * For "var a = 1; function f() {}" the ids are a and f, giving "return {\na:a, \nf:f\n};"
	 * before the closing brace.
	 */
	private String wrapScript(String script) {
		Context context = ContextFactory.getGlobal().enterContext();
		// Optimization level -1 makes Rhino interpret the script instead of compiling it to
		// classes.
		context.setOptimizationLevel(-1);
		try {
			Scriptable scope = new NativeObject();
			// The bare NativeObject serves as the global scope, so the names the script declares
			// are collected in it and returned by getIds().
			context.evaluateString(scope, script, "", 0, null);
			StringBuffer sb = new StringBuffer();
			sb.append("function loadCommonModule() {\n");
			sb.append(script);
			sb.append("\n");
			sb.append("return {\n");
			Object[] props = scope.getIds();
			for(int i = 0, len = props.length; i < len; ++i) {
				Object prop = props[i];
				sb.append(prop + ":" + prop);
				if(i < len - 1) {
					sb.append(", ");
				}
				sb.append("\n");
			}
			sb.append("};");
			sb.append("\n\n};\n");
			script = sb.toString();
		} catch(RuntimeException e) {
			throw new MacroException(e);
		} finally {
			// Pairs with enterContext above so the Rhino context bound to the current thread is
			// released even when evaluation fails.
			Context.exit();
		}
		return script;
	}
	/**
	 * Scans only the resource's own modules bound to target "Common" and event "onCommon"; the
	 * first module with an equal, non-null name supplies the script.
	 */
	private String loadLocalCommonModule(String resourceId, String name) {
		List<? extends IMacroModule> modules = MacroService.getInstance()
			.getMacroModules(null, resourceId, "Common", "onCommon");
		for(IMacroModule module : modules) {
			String moduleName = module.getName();
			if(moduleName != null && moduleName.equals(name)) {
				return module.getScript();
			}
		}
		return null;
	}
	/**
	 * The last two dot-separated tokens are the library and module names, and any earlier tokens
	 * form the package path. For "a.b.lib.mod" there are four tokens, so packageName is {"a","b"},
	 * the library is "lib" and the module is "mod"; a name without a dot throws.
	 */
	private String loadLibraryCommonModule(String qualifiedModuleName) {
		StringTokenizer tokenizer = new StringTokenizer(qualifiedModuleName, ".");
		int tokenCount = tokenizer.countTokens();
		if(tokenCount < 2) {// TODO: it should be an assertion
			throw new RuntimeException("TODO: assert tokenCount >= 2");
		}
		// Sized to tokenCount - 2 so the loop consumes only the package tokens and leaves the
		// library and module tokens for the two nextToken calls below.
		String[] packageName = new String[tokenCount - 2];
		for(int i = 0, len = packageName.length; i < len; ++i) {
			packageName[i] = tokenizer.nextToken();
		}
		String libraryName = tokenizer.nextToken();
		String moduleName = tokenizer.nextToken();
		IMacroModule module = MacroService.getInstance().getLibraryModule(packageName, libraryName, moduleName);
		return module == null ? null : module.getScript();
	}
	public String flushMacroConsole() {
		return MacroConsole.getInstance().flush();
	}
	
	/**
	 * The pack is saved through its DAO first, then a RESOURCE_PACK catalog element is created
	 * with the same generated id so the catalog and the stored pack share one id.
	 */
	public String createResourcePack(String parentId, String name, String alias, String desc, String type, String matcherDefine) {
		ResourcePack resourcePack = new ResourcePack();
		String resourcePackId = UUIDGenerator.generate();
		resourcePack.setId(resourcePackId);
		resourcePack.setName(name);
		resourcePack.setAlias(alias);
		resourcePack.setDesc(desc);
		resourcePack.setType(type);
		resourcePack.setMatcherDefine(matcherDefine);
		String id = (String)ResourcePackDAO.getInstance().save(resourcePack);
		catalogTree.createCatalogElement(parentId, resourcePackId, name, alias, desc, 0,
				MacroConstants.RESOURCE_PACK.name());
		String path = catalogTree.getCatalogElementFullPath(resourcePackId);
		String detail = "资源包ID："+resourcePackId+";资源包名称："+name+";资源包别名："+alias+";资源包路径: "+path;
		OperationLog.getInstance().addOperationLog(OperationType.CREATERESCOURCEPACK, detail);
		// Returns the id reported by the DAO save rather than the generated one.
		return id;
	}


	public void deleteResourcePack(String id) {
		String path = catalogTree.getCatalogElementFullPath(id);
		catalogTree.deleteCatalogElement(id);
		String detail = "资源包ID："+id+"资源包路径:"+path;
		OperationLog.getInstance().addOperationLog(OperationType.DELETERESCOURCEPACK, detail);
	}


	public ResourcePack getResourcePackById(String id) {
		return ResourcePackDAO.getInstance().load(id);
	}


	/**
	 * Used by getMacroModules to find the packs that apply to a catalog element type.
	 */
	public List<? extends IResourcePack> getResourcePacksByType(String type) {
		return ResourcePackDAO.getInstance().findResourcePacks(type);
	}


	/**
	 * Loads the stored pack and overwrites all of its editable fields; the catalog element
	 * receives only the alias and description.
	 */
	public void updateResourcePack(String id, String name, String alias, String desc, String type, String matcherDefine) {
		ResourcePack resourcePack = ResourcePackDAO.getInstance().load(id);
		resourcePack.setName(name);
		resourcePack.setAlias(alias);
		resourcePack.setDesc(desc);
		resourcePack.setType(type);
		resourcePack.setMatcherDefine(matcherDefine);
		ResourcePackDAO.getInstance().update(resourcePack);
		catalogTree.updateCatalogElement(id, alias, desc);
		String path = catalogTree.getCatalogElementFullPath(id);
		String detail = "资源包ID："+id+";资源包别名:"+alias+";资源包路径:"+path;
		OperationLog.getInstance().addOperationLog(OperationType.UPDATERESCOURCEPACK, detail);
	}


	public IStateModule getStateModule() {
		return stateModule;
	}


	public void setStateModule(IStateModule stateModule) {
		this.stateModule = stateModule;
	}

	/**
	 * Upserts a guide from XML: if the id is unknown, a guide on the same resource with an equal
	 * name is updated instead. Missing metaInfo or content children import as empty strings.
	 */
	public void importMacroGuide(Element element) {
		String id = element.getAttribute("id");
		String name = element.getAttribute("name");
		String resourceId = element.getAttribute("resourceid");
		String actionId = element.getAttribute("actionid");
		String linkId = element.getAttribute("linkid");
		Element metaInfoElement = XmlUtility.getChildElementByTagName(element, "metaInfo");
		String metaInfo = metaInfoElement == null ? "" : XmlUtility.getTextContent(metaInfoElement);
		Element contentElement = XmlUtility.getChildElementByTagName(element, "content");
		String content = contentElement == null ? "" : XmlUtility.getTextContent(contentElement);
		
		IMacroGuide macroGuide = getMacroGuideById(id);
		boolean exists = macroGuide != null;
		if(macroGuide == null) {
			List<? extends IMacroGuide> guides = getMacroGuidesByResId(resourceId);
			for(IMacroGuide guide: guides) {
				if(StringUtil.equals(guide.getName(), name)) {
					id = guide.getId();
					exists = true;
					break;
				}
			}
		}
		if(exists) {
			updateMacroGuide(id, name, resourceId, linkId, actionId, content, metaInfo);
		} else {
			// No guide matched by id or name, so the manager creates a new guide and generates its
			// id; the id attribute from the XML is not reused here.
			createMacroGuide(name, resourceId, linkId, actionId, content, metaInfo);
		}
	}

	/**
	 * Upserts a module from XML, matching first by id and then by name within the same resource,
	 * as importMacroGuide does. When nothing matches, the module is created under the id given in
	 * the XML.
	 */
	public void importMacroModule(Element element) {
		String id = element.getAttribute("id");
		Element scriptElement = XmlUtility.getChildElementByTagName(element, "script");
		Element defineElement = XmlUtility.getChildElementByTagName(element, "metaInfo");
		String resourceId = element.getAttribute("resourceId");
		String name = element.getAttribute("name");
		// moduleType is null when the attribute is absent; a present value must be an exact
		// ModuleType constant name, or valueOf throws IllegalArgumentException.
		ModuleType moduleType = element.hasAttribute("moduleType") ? ModuleType.valueOf(element.getAttribute("moduleType")) : null;
		String targetName = element.getAttribute("targetName");
		String eventName = element.getAttribute("eventName");
		// A DOM element returns an empty string for a missing attribute, so the module is disabled
		// only when the attribute is exactly "true".
		boolean disabled = element.getAttribute("disabled").equals("true");
		
		IMacroModule macroModule = getMacroModuleById(id);
		boolean exists = macroModule != null;
		if(macroModule == null) {
			List<? extends IMacroModule> modules = getMacroModulesByResId(resourceId);
			for(IMacroModule module: modules) {
				if(StringUtil.equals(module.getName(), name)) {
					id = module.getId();
					exists = true;
					break;
				}
			}
		}

		String script = scriptElement == null ? null : XmlUtility.getTextContent(scriptElement); 
		String metaInfo = defineElement == null ? null : XmlUtility.getTextContent(defineElement);
		if(exists) {
			// An update does not pass moduleType, so an existing module keeps its stored type.
			updateMacroModule(id, resourceId, name, targetName, eventName, metaInfo, script, disabled);
		} else {
			createMacroModuleWithId(id, resourceId, name, moduleType, targetName, eventName, metaInfo, script, disabled);
		}
	}

	/**
	 * Emits a module element whose attribute names and script/metaInfo children are the ones
	 * importMacroModule reads back. Text goes out as CDATA so script characters need no escaping.
	 */
	@Override
	public void createMacroModuleElement(IMacroModule module,
			TransformerHandler handler) throws SAXException {
		AttributesImpl attrs = new AttributesImpl();
		XmlUtility.addAttribute(attrs, "id", module.getId());
		XmlUtility.addAttribute(attrs, "resourceId", module.getResourceId());
		XmlUtility.addAttribute(attrs, "targetName", module.getTargetName());
		XmlUtility.addAttribute(attrs, "eventName", module.getEventName());
		XmlUtility.addAttribute(attrs, "moduleType", module.getModuleType());
		XmlUtility.addAttribute(attrs, "name", module.getName());
		XmlUtility.addAttribute(attrs, "disabled", Boolean.toString(module.isDisabled()));
		handler.startElement("", "", "module", attrs);
		handler.startElement("", "", "script", new AttributesImpl());
		handler.startCDATA();
		char[] script = module.getScript().toCharArray();
		handler.characters(script, 0, script.length);
		handler.endCDATA();
		handler.endElement("", "", "script");
		handler.startElement("", "", "metaInfo", new AttributesImpl());
		handler.startCDATA();
		char[] metaInfo = module.getMetaInfo().toCharArray();
		handler.characters(metaInfo, 0, metaInfo.length);
		handler.endCDATA();
		handler.endElement("", "", "metaInfo");
		handler.endElement("", "", "module");
	}

	/**
	 * Writes a guide element with lower-case attribute names matching importMacroGuide, followed
	 * by metaInfo and content as CDATA children.
	 */
	@Override
	public void createMacroGuideElement(IMacroGuide guide,
			TransformerHandler handler) throws SAXException {
		AttributesImpl attrs = new AttributesImpl();
		String linkId = guide.getLinkId();
		attrs.addAttribute("", "", "id", "", guide.getId());
		attrs.addAttribute("", "", "name", "", guide.getName());
		attrs.addAttribute("", "", "resourceid", "", guide.getResourceId());
		attrs.addAttribute("", "", "actionid", "", guide.getActionId());
		// A null link id is written as an empty string.
		attrs.addAttribute("", "", "linkid", "", linkId != null ? linkId : "");
		handler.startElement("", "", "guide", attrs);
		handler.startElement("", "", "metaInfo", new AttributesImpl());
		handler.startCDATA();
		char[] metaInfo = guide.getMetaInfo().toCharArray();
		handler.characters(metaInfo, 0, metaInfo.length);
		handler.endCDATA();
		handler.endElement("", "", "metaInfo");
		handler.startElement("", "", "content", new AttributesImpl());
		handler.startCDATA();
		char[] buff = guide.getContent().toCharArray();
		handler.characters(buff, 0, buff.length);
		handler.endCDATA();
		handler.endElement("", "", "content");
		handler.endElement("", "", "guide");
	}

	/**
	 * Joins every module script of the resource, each followed by one space; a resource without
	 * modules gives an empty string.
	 */
	@Override
	public String getMacroContentByResourceId(String resId) {
		String content = "";
		List<? extends IMacroModule> modules = getMacroModulesByResId(resId);
		for(IMacroModule module : modules){
			String script = module.getScript();
			content += script + " ";
		}
		return content;
	}

	/**
	 * Collects report ids opened from the script text, then, for each name passed to use(...),
	 * resolves the catalog element for all but the last dotted segment, starting below the macro
	 * library root.
	 */
	public List<String> getResourceIdsFromContent(String content) {
		List<String> resIdList = new ArrayList<String>();
		List<String> targetReportIds = getTargetReportIds(content, false);
		if(targetReportIds != null && targetReportIds.size() > 0){
			resIdList.addAll(targetReportIds);
		}
		List<String> packageNames = getPackageNames(content);
		for(String packageName : packageNames){
			String[] names = packageName.split("\\.");
			String parentId = CatalogElementType.MACRO_LIBRARIES.name(); //"宏代码库包"的ID
			String resId = null;
			// For "p.lib.mod" the loop walks p and then lib and keeps lib's id; a name without
			// dots never enters the loop, so nothing is added for it.
			for(int i=0; i < names.length-1; i ++){
				String name = names[i];
				ICatalogElement element = catalogTree.getChildElementByName(parentId, name);
				if(element == null){
					// Any missing step discards the whole name instead of keeping a partly
					// resolved id.
					resId = null;
					break;
				}else{
					resId = element.getId();
					parentId = resId;
				}
			}
			
			if(resId != null){
				resIdList.add(resId);
			}
		}
		return resIdList;
	}
	
	/**
	 * Removes line comments first and then block comments, so the text is scanned for calls only
	 * outside comments.
	 */
	private static String removeCommentText(String text) {
		if(text != null) {
			text = text.replaceAll("//.*", "");
			// DOTALL with a reluctant match lets a block comment span lines and stop at its first
			// closing marker.
			Pattern p = Pattern.compile("/[*].*?[*]/", Pattern.DOTALL);
			Matcher m = p.matcher(text);
			text = m.replaceAll("");
		}
		return text;
	}
	/**
	 * In URL mode it takes the first id= value from the text. Otherwise it collects the first
	 * argument of each openURL, openOlapQuery, openReport, openReportWithExtraFields or
	 * openReportInNewWindow call, taking id= values from URL arguments and the whole value from
	 * the others.
	 */
	private List<String> getTargetReportIds(String text, boolean isUrl) {
		List<String> result = new ArrayList<String>();
		text = removeCommentText(text);
		if(text == null) {
			return result;
		}
		String regex = null;
		Matcher matcher = null;
		if(isUrl) {
			// The appended quote gives an id at the very end of the text a closing character, so
			// "page?id=R1" still yields R1.
			matcher = Pattern.compile("id=([\"'])?(\\S+?)[\"'&]", Pattern.CASE_INSENSITIVE)
				.matcher(text + "'");
			if(matcher.find()) {
				result.add(matcher.group(2));
			}
		} else {
			// Collapsing whitespace runs to single spaces lets the call and assignment patterns
			// match across line breaks and tabs.
			text = text.replaceAll("\\s+", " ");
			// Group 1 names the call, and group 3 is the first argument up to whitespace, a comma
			// or the closing parenthesis. For openReport("R1") group 3 is "R1" with its quotes.
			regex = "open(URL|OlapQuery|Report(WithExtraFields|InNewWindow|))\\s*\\(\\s*([\\S]+?)[\\s,)]";
			matcher = Pattern.compile(regex).matcher(text);
			while(matcher.find()) {
				isUrl = "URL".equals(matcher.group(1));
				String firstParam = matcher.group(3);
				// A quoted argument gives its inner text directly; an unquoted one is treated as a
				// variable name whose quoted assignment is searched for in the same text.
				Matcher matcher2 = Pattern.compile("^[\"'](.+)[\"']$").matcher(firstParam);
				String value = null;
				if(matcher2.find()) {
					value = matcher2.group(1);
				} else {
					// the parameter is a variable: look up its string assignment
					matcher2 = Pattern.compile("\\s+" + Pattern.quote(firstParam) + "\\s*=\\s*[\"'](\\S+)[\"']")
						.matcher(text);
					if(matcher2.find()) {
						value = matcher2.group(1);
					}
				}
				if(value != null) {
					if(isUrl) {
						// For openURL("show?id=R2&x=1") the id pattern stops at '&' and adds R2.
						matcher2 = Pattern.compile("id=([\"'])?(\\S+?)[\"'&]", Pattern.CASE_INSENSITIVE)
							.matcher(value + "'");
						if(matcher2.find()) {
							result.add(matcher2.group(2));
						}
					} else {
						result.add(value);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Finds the argument of each use(...) call whose result is assigned with '=', trims it and
	 * strips one pair of matching quotes. For var m = use("a.lib") the name is a.lib.
	 */
	private List<String> getPackageNames(String script) {
		ArrayList<String> result = new ArrayList<String>();
		if(script != null) {
			String regex = "=\\s*use\\s*\\((.+?)\\)";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(script);
			
			while(matcher.find()) {
				String name = matcher.group(1);
	          //remove extra spaces
				name = name.trim();
				if((name.startsWith("\"") && name.endsWith("\""))
						|| (name.startsWith("'") && name.endsWith("'"))) {
					name = name.substring(1, name.length() - 1).trim();
				}
				// Duplicates are dropped while first-seen order is kept, so each library path is
				// resolved once by getResourceIdsFromContent.
				if(result.indexOf(name) == -1) {
					result.add(name);
				}
			}
		}
		return result;
	}
}
