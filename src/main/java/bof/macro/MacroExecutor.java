/*
 * Runs one server-side script in Rhino for an event. The constructor takes the resource, target,
 * arguments, application and logger from a resource adapter. run chains standard objects, then the
 * application, then a macro scope holding event, logger, resource, each named target and a use()
 * helper. It evaluates the script there and calls its main function with the event's arguments,
 * and script errors reach callers as MacroException.
 */
package bof.macro;

import bof.macro.scriptable.HO_Application;
import bof.macro.scriptable.HO_Event;
import bof.macro.scriptable.HO_Logger;

import java.util.Set;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class MacroExecutor {

    private IResourceAdapter adapter;

    private HO_Application application;

    private HO_Logger logger;

    private HostObject resource;

    private HostObject target;

    private Object[] args;

    private HO_Event event;

    private String script;

    private String eventName;

    /**
     * Arguments come from the adapter, and the target is looked up by name in the adapter's
     * targets, so it is null when that name is absent.
     */
    public MacroExecutor(IResourceAdapter adapter, String targetName, String eventName, Object[] args, String script) {
        this.adapter = adapter;
        this.resource = adapter.getResource();
        this.target = adapter.getTargets().get(targetName);
        this.eventName = eventName;
        this.args = adapter.getArguments();
        // The event reads the executor's fields each time it is asked, so scripts see the
        // arguments, name and target held here.
        event = new HO_Event() {

            public Object[] getArguments() {
                return MacroExecutor.this.args;
            }

            public String getEventName() {
                return MacroExecutor.this.eventName;
            }

            public HostObject getTarget() {
                return MacroExecutor.this.target;
            }
        };
        this.script = script;
        application = adapter.getApplication();
        logger = adapter.getLogger();
    }

    public void run() {
        // Each run enters its own Rhino context on the current thread, and the finally block exits
        // it even when the script fails.
        Context context = ContextFactory.getGlobal().enterContext();
        try {
            Scriptable standardScope = createStandardScope(context);
            Scriptable environScope = createEnvironScope(context, standardScope);
            Scriptable macroScope = createMacroScope(context, environScope);
            // The script must define a top-level main; if it does not, the cast to Function fails,
            // and that failure is rethrown as MacroException.
            Function main = (Function) macroScope.get("main", macroScope);
            Object[] args = createArgs(macroScope, main, this.args);
            main.call(context, macroScope, macroScope, args);
        } catch (RuntimeException e) {
            // Rhino's script errors are RuntimeExceptions, so they are wrapped here as well.
            throw new MacroException(e);
        } finally {
            Context.exit();
        }
    }

    /**
     * Builds main's parameters by reading event.arguments one element at a time, so main gets
     * values as Rhino shows them to scripts. The count follows the Java array: three adapter
     * arguments give main three parameters.
     */
    private Object[] createArgs(Scriptable macroScope, Scriptable main, Object[] args) {
        Scriptable event = (Scriptable) macroScope.get("event", macroScope.getParentScope());
        Object[] ret = new Object[args.length];
        Scriptable jsArgs = (Scriptable) event.get("arguments", event);
        for (int i = 0, len = ret.length; i < len; i++) {
            ret[i] = jsArgs.get(i, jsArgs);
        }
        return ret;
    }

    private Scriptable createStandardScope(Context context) {
        return context.initStandardObjects();
    }

    /**
     * The wrapped application becomes a scope level whose parent holds the standard objects, so
     * name lookups pass through it to the built-ins.
     */
    private Scriptable createEnvironScope(Context context, Scriptable parentScope) {
        Scriptable app = new NativeJavaObject(parentScope, application, HO_Application.class);
        app.setParentScope(parentScope);
        return app;
    }

    private Scriptable createMacroScope(Context context, Scriptable parentScope) {
        // The macro scope uses the application level as both parent and prototype, so application
        // members and standard objects resolve as globals.
        Scriptable scope = new NativeObject();

        // set parentScope, for getApplication()
        scope.setParentScope(parentScope);
        // put JSProperty "application"
        ScriptableObject.putProperty(scope, "application", scope);
        // set prototype
        scope.setPrototype(parentScope);

        // add method getApplication()
        context.evaluateString(scope, "function getApplication(){return application;}", "", 0, null);

        // set event
        Scriptable jsEvent = new NativeJavaObject(scope, event, HO_Event.class);
        // Scripts reach the event both as the global event and through createArgs, which reads its
        // arguments back from here.
        ScriptableObject.putProperty(scope, "event", jsEvent);

        // set logger
        Scriptable jsLogger = new NativeJavaObject(scope, logger, HO_Logger.class);
        ScriptableObject.putProperty(scope, "logger", jsLogger);

        // add resource
        Scriptable jsResource = new NativeJavaObject(scope, resource, HostObject.class);
        ScriptableObject.putProperty(scope, "resource", jsResource);
        // add method getLogger()
        context.evaluateString(scope, "function getLogger(){return logger;}", "", 0, null);

        // set targetName = target
        Set<String> objectNames = adapter.getTargets().keySet();
        // Each target becomes a global under its own name; a null host object is stored as null,
        // so the name still exists in the script.
        for (String objectName : objectNames) {
            HostObject hostObject = adapter.getTargets().get(objectName);
            Scriptable jsObject = hostObject == null ? null : new NativeJavaObject(scope, hostObject,
                HostObject.class);
            ScriptableObject.putProperty(scope, objectName, jsObject);
        }
        // add use() method
        ScriptableObject.putProperty(scope, "use", new BaseFunction() {

            // use(name) loads a shared server-side module by name and hands the calling scope on
            // as that module's parent.
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                return evalModule(cx, scope, (String) args[0]);
            }
        });

        // evaluate script
        context.evaluateString(scope, this.script, "", 0, null);

        // The scope already holds what the script defined, including main.
        return scope;
    }

    /**
     * The module script runs in a fresh object parented to the calling scope, so its top-level
     * definitions land on that object while it can still read the macro globals. The lookup uses
     * the current resource's id and the ServerSide type.
     */
    private Object evalModule(Context context, Scriptable parentScope, String moduleName) {
        String script = MacroService.getInstance().findCommonModule(adapter.getResource().getId(), moduleName,
            ModuleType.ServerSide);
        // A module that is not found gives the script null rather than an error.
        if (script == null) {
            return null;
        }
        Scriptable scope = new NativeObject();
        scope.setParentScope(parentScope);
        context.evaluateString(scope, script, "", 0, null);
        return scope;
    }
}
