// Stand-in for the IDE platform: an object served over RMI, with the remote objects it hands out as its children.
package com.intellij.execution.rmi;

import java.lang.ref.WeakReference;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteObject implements Remote, Unreferenced {
  private final WeakReference<RemoteObject> myWeakRef = new WeakReference<RemoteObject>(this);
  private final List<WeakReference<RemoteObject>> myChildren = new CopyOnWriteArrayList<WeakReference<RemoteObject>>();

  public WeakReference<RemoteObject> getWeakRef() {
    return myWeakRef;
  }

  /** Exports the child, unless it is null, and keeps it to unexport with this object. */
  public <T extends Remote> T export(T child) throws RemoteException {
    if (child != null) {
      UnicastRemoteObject.exportObject(child, 0);
      myChildren.add(((RemoteObject)child).getWeakRef());
    }
    // Gives back the object itself, whereas the platform's export returns the remote stub that
    // exportObject produces.
    return child;
  }

  public void unexportChildren() throws RemoteException {
    unexportChildren(myChildren);
  }

  /** Unexports the children still there; they stop being this object's children. */
  protected void unexportChildren(List<WeakReference<RemoteObject>> children) throws RemoteException {
    for (WeakReference<RemoteObject> ref : children) {
      RemoteObject child = ref.get();
      if (child != null) child.unreferenced();
    }
    myChildren.removeAll(children);
  }

  /** No client holds this object any more: it and its children leave the RMI runtime. */
  public void unreferenced() {
    try {
      unexportChildren();
      UnicastRemoteObject.unexportObject(this, true);
    }
    catch (RemoteException e) {
      // not exported, or unexported already
    }
  }
}
