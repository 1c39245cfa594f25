// Stand-in for the Lorlevik ad SDK: the most mature ad content a request allows.
package jp.lorlevik.fluctsdk;

public enum MaxAdContentRating {
    G, PG, T, MA
}
