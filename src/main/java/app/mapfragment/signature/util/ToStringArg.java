/*
 * Empty class; ToStringHelper's constructor takes one as a parameter.
 */
package app.mapfragment.signature.util;

public class ToStringArg {
}
