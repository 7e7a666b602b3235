// Stand-in for the minified name of flexible-adapter's IHeader (eu.davidea.flexibleadapter.a.i): a marker
// for header items.
package eu.davidea.flexibleadapter.a;

public interface i<VH extends eu.davidea.a.d> extends h<VH> {
}
