/*
 * Mutable pair of left and right titles, ordered by the left title alone using String's
 * lexicographic order, while equality stays identity-based.
 */
package eu.syrelio.api.model;

public class OrderGroup implements Comparable<OrderGroup> {
   private String mLeftTitle;
   private String mRightTitle;

   @Override
   public int compareTo(OrderGroup another) {
      // Both objects must have a left title set, because a null on either side throws
      // NullPointerException.
      return this.mLeftTitle.compareTo(another.getLeftTitle());
   }

   @Override
   public boolean equals(Object another) {
      return super.equals(another);
   }

   public String getLeftTitle() {
      return this.mLeftTitle;
   }

   public String getRightTitle() {
      return this.mRightTitle;
   }

   public void setLeftTitle(String leftTitle) {
      this.mLeftTitle = leftTitle;
   }

   public void setRightTitle(String rightTitle) {
      this.mRightTitle = rightTitle;
   }
}
