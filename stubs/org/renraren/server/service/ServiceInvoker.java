// Stand-in for the Red5 service invoker.
package org.renraren.server.service;

public class ServiceInvoker {
}
