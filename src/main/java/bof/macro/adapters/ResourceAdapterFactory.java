/*
 * Creates the resource adapter that matches a business object's runtime type and initialises it
 * with the call's target, event and arguments. createAdapter picks the adapter class, and
 * createAdapterIntern instantiates it through its public no-argument constructor and calls init.
 * Callers get null when the object is null or of an unhandled type. They also get null when
 * construction or init fails with one of the caught exceptions.
 */
package bof.macro.adapters;

import bof.macro.IResourceAdapter;
import bof.macro.adapters.olapquery.OlapQueryAdapter;
import bof.macro.testee.MyResource;
import bof.macro.testee.MyResourceAdapter;
import bof.olap.query.IOlapQueryBO;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * <p>Description: 工厂方式创建资源适配器实例 </p>
 */

public class ResourceAdapterFactory {
  private static final ResourceAdapterFactory instance = new
      ResourceAdapterFactory();

  public static ResourceAdapterFactory getInstance() {
    return instance;
  }

  /**
   * 按BOF数据源业务对象的类型创建对应的资源适配器
   * @param resourceBO Object
   * @return IResourceAdapter
   */
  public IResourceAdapter createAdapter(Object resourceBO,
                                        String targetName,
                                        String eventName, Object[] args) {
    if (resourceBO == null) {
      return null;
    }
    // MyResource is tested first, so an object that is also an IOlapQueryBO gets
    // MyResourceAdapter.
    if (MyResource.class.isAssignableFrom(resourceBO.getClass())) {
      return createAdapterIntern(MyResourceAdapter.class, resourceBO,
                                 targetName, eventName, args);
    }
    else if (IOlapQueryBO.class.isAssignableFrom(resourceBO.getClass())) {
     return createAdapterIntern(OlapQueryAdapter.class, resourceBO,
                                targetName, eventName, args);
   }
    else {
      return null;
    }
  }

  private IResourceAdapter createAdapterIntern(Class<? extends IResourceAdapter>
                                               adapterClass,
                                               Object resourceBO,
                                               String targetName,
                                               String eventName,
                                               Object[] args) {
    // init runs inside the try, so an IllegalArgumentException or SecurityException thrown while
    // initialising is also caught, printed and turned into null.
    try {
      // getConstructor finds only public constructors, so an adapter class without a public
      // no-argument one ends in NoSuchMethodException and null.
      Constructor<? extends IResourceAdapter> constructor = adapterClass.
          getConstructor();
      IResourceAdapter adapter = constructor.newInstance();
      adapter.init(resourceBO, targetName, eventName, args);
      return adapter;
    }
    catch (SecurityException ex) {
      ex.printStackTrace();
    }
    catch (IllegalArgumentException ex1) {
      ex1.printStackTrace();
    }
    catch (NoSuchMethodException ex1) {
      ex1.printStackTrace();
    }
    catch (InstantiationException ex1) {
      ex1.printStackTrace();
    }
    catch (IllegalAccessException ex1) {
      ex1.printStackTrace();
    }
    catch (InvocationTargetException ex1) {
      ex1.printStackTrace();
    }
    return null;
  }
}
