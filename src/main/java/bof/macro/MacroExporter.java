/*
 * Writes script libraries and resource packs from the catalog tree as XML through a SAX
 * TransformerHandler. accept filters elements by type, and export switches on the type. Each
 * writer opens an element named after the type, writes its parts and closes it again, and
 * MacroService writes each module. Resource packs also carry their fields and matcher definition
 * ahead of their modules.
 */
package bof.macro;

import bof.catalogtree.Exporter;
import bof.catalogtree.ICatalogElement;
import bof.catalogtree.ICatalogTreeModule;

import com.freequery.util.CatalogElementType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.transform.sax.TransformerHandler;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class MacroExporter extends Exporter {
    
    private static final Logger log = Logger.getLogger(MacroExporter.class);

    /**
     * These names must match CatalogElementType constants, because export converts the type with
     * valueOf.
     */
    private Set<String> acceptableTypes = new HashSet<String>(Arrays.asList(new String[] {"MACRO_LIBRARY", "RESOURCE_PACK"}));

    protected MacroExporter(ICatalogTreeModule catalogTreeModule) {
        super(catalogTreeModule);
    }

    /**
     * Only these two types are handled by export; another CatalogElementType only logs a warning,
     * and a name not in that enum makes valueOf throw.
     */
    public boolean accept(ICatalogElement element){
        return (acceptableTypes.contains(element.getType()));
    }
    
    public void export(ICatalogElement element, TransformerHandler handler) throws SAXException {
        CatalogElementType type = CatalogElementType.valueOf(element.getType());
        switch (type){
            case MACRO_LIBRARY:
                exportMacroLibrary(element, handler);
                break;
            case RESOURCE_PACK:
                exportResourcePack(element, handler);
                break;
            default:
                log.warn("Unknown type:" + type.name());
        }
    }

    /**
     * Output shape is TYPE with the element's attributes, wrapping a modules element that holds
     * each module found by the element id used as resource id.
     */
    private void exportMacroLibrary(ICatalogElement element, TransformerHandler handler) throws SAXException {
        List<? extends IMacroModule> macroModules = MacroModuleDAO.getInstance().findModulesByResId(element.getId());
        handler.startElement("", "", element.getType(), buildAttributes(element));
        handler.startElement("", "", "modules", new AttributesImpl());
        for (IMacroModule macroModule : macroModules){
            MacroService.getInstance().createMacroModuleElement(macroModule, handler);
        }
        handler.endElement("", "", "modules");
        handler.endElement("", "", element.getType());
    }
    
    /**
     * Output shape is TYPE wrapping a pack element with id, name, alias, desc and type, whose
     * matcherdefine child holds CDATA, followed by the modules element.
     */
    private void exportResourcePack(ICatalogElement element, TransformerHandler handler) throws SAXException {
        handler.startElement("", "", element.getType(), buildAttributes(element));
        ResourcePack resourcePack = ResourcePackDAO.getInstance().load(element.getId());
        AttributesImpl attrs = new AttributesImpl();
        attrs.addAttribute("", "", "id", "", resourcePack.getId());
        attrs.addAttribute("", "", "name", "", resourcePack.getName());
        // A null alias or desc is written as an empty string; id, name and type are written as
        // loaded.
        attrs.addAttribute("", "", "alias", "", resourcePack.getAlias()!=null?resourcePack.getAlias():"");
        attrs.addAttribute("", "", "desc", "", resourcePack.getDesc()!=null?resourcePack.getDesc():"");
        attrs.addAttribute("", "", "type", "", resourcePack.getType());
        handler.startElement("", "", "pack", attrs);
        handler.startElement("", "", "matcherdefine", new AttributesImpl());
        // The matcher definition goes out as CDATA; it must not be null.
        handler.startCDATA();
        char[] define = resourcePack.getMatcherDefine().toCharArray();
        handler.characters(define, 0, define.length);
        handler.endCDATA();
        handler.endElement("", "", "matcherdefine");
        handler.endElement("", "", "pack");
        // Modules are found by the pack's own id, the same lookup the library export uses.
        List<? extends IMacroModule> macroModules = MacroModuleDAO.getInstance().findModulesByResId(element.getId());
        handler.startElement("", "", "modules", new AttributesImpl());
        for (IMacroModule macroModule : macroModules){
            MacroService.getInstance().createMacroModuleElement(macroModule, handler);
        }
        handler.endElement("", "", "modules");
        handler.endElement("", "", element.getType());
    }
    
}
