/* Stand-in for the entity library's base class, which the copied model.Recipient extends (model.Entity). */
package model;

/** An entity kept by the library, with its extra data. */
public abstract class Entity {

    public abstract Extra getExtra();
}
