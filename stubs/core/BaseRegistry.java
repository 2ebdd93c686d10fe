/* Stand-in for the Play services registry base ListenerRegistry extends: it adds nothing ListenerRegistry uses. */
package core;

class BaseRegistry {
}
