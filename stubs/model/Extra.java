/* Stand-in for the entity library's extra data of an entity (model.Extra). */
package model;

/** Extra data that an entity carries. */
public class Extra {
}
