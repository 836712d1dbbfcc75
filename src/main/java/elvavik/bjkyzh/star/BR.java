/*
 * Integer constants numbered consecutively from zero, their names ordered alphabetically after the
 * leading _all entry.
 */
package elvavik.bjkyzh.star;

public class BR {
  /**
   * Zero belongs to _all, so named entries start at one.
   */
  public static final int _all = 0;

  public static final int config = 1;

  public static final int data = 2;

  public static final int desc = 3;

  public static final int desc2 = 4;

  public static final int info = 5;

  public static final int myGameIcon = 6;

  public static final int quanziIcon = 7;

  public static final int rank = 8;

  public static final int text = 9;

  public static final int title = 10;

  public static final int vm = 11;
}
