package app.base;

import c.e_2;

/**
 * Declares no members; everything comes from the superclass, and only subclasses can be
 * instantiated.
 */
public abstract class AbstractHelper extends e_2 {

}
