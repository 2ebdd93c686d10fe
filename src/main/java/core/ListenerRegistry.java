/*
 * Package-private registry declaring nothing of its own beyond what BaseRegistry provides.
 */
package core;

class ListenerRegistry extends BaseRegistry {
}
