// Stand-in for the IDE platform: the message bus; a publisher calls every subscriber of its topic.
package com.intellij.util.messages;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class MessageBus {
  private final List<Object[]> mySubscriptions = new ArrayList<Object[]>();

  public MessageBusConnection connect() {
    return new MessageBusConnection();
  }

  /**
   * Subscriptions here can never be removed; the platform's connection can disconnect.
   */
  public class MessageBusConnection {
    public <L> void subscribe(Topic<L> topic, L handler) {
      mySubscriptions.add(new Object[]{topic, handler});
    }
  }

  public <L> L syncPublisher(final Topic<L> topic) {
    return topic.getListenerClass().cast(Proxy.newProxyInstance(topic.getListenerClass().getClassLoader(), new Class[]{topic.getListenerClass()},
      new InvocationHandler() {
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
          for (Object[] subscription : new ArrayList<Object[]>(mySubscriptions)) {
            if (subscription[0] == topic) method.invoke(subscription[1], args);
          }
          return null;
        }
      }));
  }
}
