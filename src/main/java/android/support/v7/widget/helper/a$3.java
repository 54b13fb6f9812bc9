/*
 * Animation callback, extending a.c, for when an item's animation ends, doing nothing further if n
 * is set. With a non-positive result flag it calls l.d(p, selected). With a positive flag it adds
 * the item view to a_4, sets k and calls the outer a with itself and the flag. Afterwards, if the
 * outer s is that item view, c is called on it.
 */
package android.support.v7.widget.helper;

import android.support.v4.animation.ValueAnimatorCompat;
import android.support.v7.widget.RecyclerView;

class a$3 extends a.c {
    final a this$0$;
    final int val$a;
    final RecyclerView.t val$b;

    a$3(a outer, RecyclerView.t holder, int i, int i2, float f, float f2, float f3, float f4, int resultFlag, RecyclerView.t selected) {
        outer.super(holder, i, i2, f, f2, f3, f4);
        this.this$0$ = outer;
        this.val$a = resultFlag;
        this.val$b = selected;
    }

    @Override
    public void onAnimationEnd(ValueAnimatorCompat valueAnimatorCompat) {
        super.onAnimationEnd(valueAnimatorCompat);
        if (!this.n) {
            if (this.val$a <= 0) {
                this.this$0$.l.d(this.this$0$.p, this.val$b);
            } else {
                this.this$0$.a_4.add(this.val$b.itemView);
                this.k = true;
                if (this.val$a > 0) {
                    this.this$0$.a(this, this.val$a);
                }
            }
            if (this.this$0$.s == this.val$b.itemView) {
                this.this$0$.c(this.val$b.itemView);
            }
        }
    }
}
