/*
 * Acts as a layout modifier that sizes its child to a fraction of the incoming maximum on the
 * width axis, the height axis, or both, depending on orientation. It pins the chosen axis's
 * minimum and maximum to that size, measures the child with the new constraints, and lays out at
 * the child's measured size. It also supplies parent data, reusing an existing zz0 when one is
 * present.
 */
package unnamed;

public final class FractionalSizeModifier
   extends ModifierNode
   implements uo1,
      pm2 {
   public co0 orientation;
   public float fraction;


   @Override
   public Object createParentData(Sorter $this$modifyParentData, Object parentData) {
      // Returns parentData unchanged if it is a zz0 or any other non-null object. A new zz0 is
      // created only when parentData is null.
      Object  zzOne;
      if(parentData instanceof zz0){
         zzOne = parentData;
      }else{
         zzOne = null;
      }
      return zzOne == null
         ? (parentData == null ? new zz0() : parentData)
         : zzOne;
   }

   @Override
   public final c42 e(e42 $this$measure, w32 measurable, long constraints) {
      int minWidth;
      int maxWidth;
      // Applies only when g80.d holds for the constraints and the orientation is not Vertical.
      // Example: fraction 0.5, minimum 40 and maximum 300 give round(150) = 150, which already
      // lies in [40, 300], so min = max = 150. With fraction 0.1 the width of 30 is raised to 40.
      if (g80.d(constraints) && this.orientation != co0.Vertical) {
         int width = Math.round(this.fraction * g80.h(constraints));
         int lowerWidth = g80.j(constraints);
         maxWidth = g80.h(constraints);
         if (width < lowerWidth) {
            width = lowerWidth;
         }
         if (width <= maxWidth) {
            maxWidth = width;
         }
         minWidth = maxWidth;
      } else {
         // When the fraction does not apply to width, the incoming width bounds pass through
         // unchanged.
         minWidth = g80.j(constraints);
         maxWidth = g80.h(constraints);
      }
      int minHeight;
      int maxHeight;
      // Height follows the same rule as width, applied unless the orientation is Horizontal, and
      // uses the height bounds from g80.g and g80.i.
      if (g80.c(constraints) && this.orientation != co0.Horizontal) {
         int height = Math.round(this.fraction * g80.g(constraints));
         int lowerHeight = g80.i(constraints);
         maxHeight = g80.g(constraints);
         if (height < lowerHeight) {
            height = lowerHeight;
         }
         if (height <= maxHeight) {
            maxHeight = height;
         }
         minHeight = maxHeight;
      } else {
         minHeight = g80.i(constraints);
         maxHeight = g80.g(constraints);
      }
        vp2 placeable = measurable.e(h80.a(minWidth, maxWidth, minHeight, maxHeight));

      // The layout reports the placeable's own width and height, so the final size is what the
      // child chose within the pinned constraints.
      return $this$measure.l0(placeable.h, placeable.i, DefaultFilter.h, new x7(placeable, (byte) 6));
   }

}
