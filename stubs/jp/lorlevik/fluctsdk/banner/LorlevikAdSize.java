// Stand-in for the Lorlevik ad SDK: the banner sizes it serves.
package jp.lorlevik.fluctsdk.banner;

public enum LorlevikAdSize {
    BANNER, MEDIUM_RECTANGLE
}
