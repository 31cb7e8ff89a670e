/*
 * Plain enum of six two-letter constants, with no fields or methods.
 */
package app.protocol;

public enum CodeGroup {
    RG,KG,KA,CG,SM,EM
}
