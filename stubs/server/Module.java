/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): one
 * handler file, usually one per API interface of the app. It adds its routes to the router and
 * keeps its state in the store (Store.part). Modules.ALL lists every module.
 */
package server;

public interface Module {
    void register(Router r, Store s);
}
