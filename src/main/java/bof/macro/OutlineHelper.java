/*
 * Reads the events a host object supports from the Events annotation on the class that the outline
 * returns for a target name. It uses reflection on each event class's public static name,
 * moduleType and parameters fields. getEventNames filters those events by module type, and
 * getEventParameters finds the parameter types for one named event.
 */
package bof.macro;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OutlineHelper {
  /**
   * 从资源大纲中获取可用的事件名清单
   * @param outline IResourceOutline
   * @param targetName String
   * @param moduleType ModuleType
   * @return String[]
   */
  public static String[] getEventNames(IResourceOutline outline,
      String targetName, ModuleType moduleType) {
    // The Common target bypasses the outline lookup and offers only the single shared event name.
    if (targetName.equals("Common")) { //公用事件
      return new String[] {"onCommon"};
    }
    Class klass = outline.getHostObjectClass(targetName);
    Class[] events = getEvents(klass);
    List<String> names = new ArrayList<String>();
    try {
      for (Class event : events) {
        Field field = event.getField("name");
        String name = (String) field.get(null);
        field = event.getField("moduleType");
        ModuleType type = (ModuleType) field.get(null);
        if (type.equals(moduleType)) {
          names.add(name);
        }
      }
    }
    catch (Exception ex1) {
      // A reflection failure ends the loop, but names gathered before it are still returned.
      ex1.printStackTrace();
    }
    return names.toArray(new String[0]);
  }

  /**
   * 从资源大纲中获取事件的参数列表
   * @param outline IResourceOutline
   * @param targetName String
   * @param eventName String
   * @return Class<?>[]
   */
  public static Class<?>[] getEventParameters(IResourceOutline outline,
                                              String targetName,
                                              String eventName) {
    Class klass = outline.getHostObjectClass(targetName);
    Class[] events = getEvents(klass);
    Class<?>[] parameters = null;
    try {
      for (Class ev : events) {
        Field field = ev.getField("name");
        String name = (String) field.get(null);
        // The loop does not stop at a match, so if several event classes share a name, the last
        // one's parameters win.
        if (name.equals(eventName)) {
          field = ev.getField("parameters");
          parameters = (Class<?>[]) field.get(null);
        }
      }
    }
    catch (Exception ex2) {
      ex2.printStackTrace();
    }

    if (parameters == null) {
      return new Class<?>[0];
    }
    else {
      return parameters;
    }
  }

  private static Class[] getEvents(Class klass) {
    Events annoEvents = (Events) klass.getAnnotation(Events.class);
    if (annoEvents == null) {
      return new Class[0];
    }
    else {
      return annoEvents.value();
    }
  }

}
