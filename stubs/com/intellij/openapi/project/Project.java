// Stand-in for the IDE platform: the open project, holding its services.
package com.intellij.openapi.project;

import java.util.HashMap;
import java.util.Map;

public class Project {
  private final Map<Class<?>, Object> myServices = new HashMap<Class<?>, Object>();

  /** The project's one instance of the service class, made on first use with a (Project) constructor. */
  public synchronized <T> T getComponent(Class<T> serviceClass) {
    Object service = myServices.get(serviceClass);
    if (service == null) {
      try {
        // Any class with a (Project) constructor is created on demand here; the platform returns
        // only registered components.
        service = serviceClass.getConstructor(Project.class).newInstance(this);
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
      myServices.put(serviceClass, service);
    }
    return serviceClass.cast(service);
  }
}
