// Stand-in for the ads SDK (not the real SDK): request configuration; -1 means a tag is unset.
package gads;

public final class RequestConfiguration {
    public int childDirectedTag = -1;
    public int underAgeTag = -1;
}
