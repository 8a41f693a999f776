/*
 * A composable body for an input control. Each call builds a modifier chain from the optional
 * prefix, the error flag and a fixed size. It picks the text color by error state, wraps the inner
 * content in an xj2 lambda and passes everything to lv4.a. All captured values are set once in the
 * constructor. When composer.R declines, U runs instead and nothing is drawn.
 */
package unnamed;

import studio.beldavan.vervetwodo.R;

public final class vj2 implements o71 {
  public final s62 h;
  public final o71 i;
  public final boolean j;
  public final q44 k;
  public final g64 l;
  public final k71 m;
  public final boolean n;
  public final q74 o;
  public final dn1 p;
  public final cn1 q;
  public final boolean r;
  public final int s;
  public final boolean t;
  public final yo4 u;
  public final w82 v;
  public final o71 w;
  public final o71 x;
  public final dg3 y;

  public vj2(s62 baseModifier, o71 prefix, boolean showError,
      q44 colors, g64 typography, k71 onAction, boolean enabled, q74 shape, dn1 elevation,
      cn1 dimensions, boolean singleLine, int maxLines, int isPrimary, yo4 accessibility,
      w82 scope, o71 content, o71 action, dg3 textStyle) {
    this.h = baseModifier;
    this.i = prefix;
    this.j = showError;
    this.k = colors;
    this.l = typography;
    this.m = onAction;
    this.n = enabled;
    this.o = shape;
    this.p = elevation;
    this.q = dimensions;
    this.r = singleLine;
    this.s = maxLines;
    // isPrimary arrives as an int, and any nonzero value becomes true. It is turned back into 1 or
    // 0 when passed to lv4.a.
    this.t = isPrimary != 0;
    this.u = accessibility;
    this.v = scope;
    this.w = content;
    this.x = action;
    this.y = textStyle;
  }

  @Override
  public Object i(Object p1, Object p2) {
    m81 composer = (m81) p1;
    int changed = (Integer) p2;
    // composer.R gets bit 0 of changed and whether the low two bits differ from 2. For example,
    // changed = 2 passes 0 and false.
    if (composer.R(changed & 1, (changed & 3) != 2)) {
      o71 prefix = this.i;
      s62 modifier = p62.a;
      // Both branches open a group with b0 and close it with q(false), each with its own key, so
      // the group calls stay paired on either path.
      if (prefix != null) {
        composer.b0(-2119688641);
        Object remembered = composer.M();
        // The ox3 is created only when M() returns the w50.a marker, then stored with l0, so later
        // passes reuse the same object.
        if (remembered == w50.a) {
          remembered = new ox3((byte) 11);
          composer.l0(remembered);
        }

        // With a prefix, bb3.b with the remembered lambda and an n8.b0 offset taken from pb3.D are
        // added; without one, the modifier stays p62.a.
        modifier =
            n8.b0(bb3.b(modifier, true, (k71) remembered), 0.0F, pb3.D(composer), 0.0F, 0.0F,
                13);
        composer.q(false);
      } else {
        composer.b0(-2119398202);
        composer.q(false);
      }

      s62 mod2 = this.h.d(modifier);
      // The error message is resolved on every pass but attached only when j is set.
      String errorMessage = bj4.k(R.string.default_error_message, composer);
      if (this.j) {
        mod2 = bb3.b(mod2, false, new h5(errorMessage, (byte) 26));
      }

      // xj3.a with 280 and 56 is applied after the error part, so it sits at the outer end of the
      // chain.
      mod2 = xj3.a(mod2, 280.0F, 56.0F);
      q44 colors = this.k;
      // The error flag picks colors.j over colors.i.
      pn3 textColor = new pn3(
          this.j
              ? colors.j
              : colors.i);
      g64 typography = this.l;
      boolean enabled = this.n;
      boolean singleLine = this.r;
      yo4 accessibility = this.u;
      w82 scope = this.v;
      o71 stateUi = this.i;
      boolean templateVisible = this.j;
      o71 contentAug = this.w;
      o71 actionAug = this.x;
      dg3 textStyle = this.y;
      // jw2.L takes a fixed key and the composer; the xj2 captures the same fields again for the
      // inner content.
      k40 contentLambda = jw2.L(674541106,
          new xj2(typography, enabled, singleLine, accessibility, scope, templateVisible, stateUi,
              contentAug, actionAug, colors, textStyle),
          composer);
      lv4.a(this.l, this.m, mod2, this.n, this.o, this.p,
          this.q, this.r, this.s, this.t ? 1 : 0, this.u,
          null, this.v, textColor, contentLambda, composer, 0, 196608, 4096);
    } else {
      composer.U();
    }

    return mh4.a;
  }
}
