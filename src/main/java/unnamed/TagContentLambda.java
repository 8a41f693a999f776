/*
 * Turns one stored string into a piece of Compose UI, with the byte variant choosing which of
 * about thirty content blocks i builds. Every call to i casts its first argument to v91 and its
 * second to Integer, and most branches first test composer.R on the low bits of that integer. When
 * R returns true the string goes to cb4.b, of1, CategoryIcon, TagChip, TagRow or
 * AppTextField.styledText, either as it is or first turned into a resource-backed label. When R
 * returns false the branch calls composer.U. Both fields are set once in a constructor. The only
 * shared mutable state is the static vector cached in TagIcons.closeIcon.
 */
package unnamed;

import studio.beldavan.vervetwodo.R;

// Composable content lambdas that each render a single string; the variant picks which one.
public final class TagContentLambda implements x81 {
    /**
     * Selects the branch taken in i. Values 0 to 28 have their own cases, and any other byte,
     * negative ones included, falls to the default branch, which handles the text the same way as
     * the plain variants.
     */
    public final byte variant;
    /**
     * The single input for every variant. Variants 13 and 26 check it for null. Variants 0 and 24
     * call methods on it directly, so a null here throws NullPointerException on those paths.
     */
    public final String text;

    /**
     * The int argument is never read. This constructor stores the same two fields as the other
     * one, so the two differ only in parameter order.
     */
    public TagContentLambda(byte variant, int unused, String text) {
        this.variant = variant;
        this.text = text;
    }

    /**
     * Same result as the three-argument constructor: the variant and text are kept as given, with
     * no validation of range or null.
     */
    public TagContentLambda(String text, byte variant) {
        this.variant = variant;
        this.text = text;
    }

    // Share title: the invites heading, or the share label followed by the tag name.
    private final Object shareTitle(Object obj, Object obj2) {
        v91 composer = (v91) obj;
        int changed = (Integer) obj2;
        // The same guard appears in nearly every branch: R receives bit 0 of changed and a flag
        // that is false only when the low two bits equal 2. For example, changed = 2 gives R(0,
        // false), while changed = 3 gives R(1, true).
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            String tagName = this.text;
            String title;
            if (tagName == null) {
                // Each branch of the null test calls b0 with its own key before producing its
                // string. The one q(false) after the if/else then closes whichever branch ran, so
                // a new branch needs its own b0 key and no extra q call.
                composer.b0(938579200);
                title = yb3.w(R.string.share_invites, composer);
            } else {
                composer.b0(938580614);
                // With tagName "Groceries", the title is the share_tag resource string followed by
                // " · Groceries". A null tag gives only the share_invites string, with no
                // separator.
                title = yb3.w(R.string.share_tag, composer) + " · " + tagName;
            }
            composer.q(false);
            cb4.b(title, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.U();
        }
        // Returns the shared vl4.a instance whatever path was taken, just as every case of i does.
        return vl4.a;
    }

    /**
     * Used by variant 28, this hands the text as it is to cb4.b, with the same trailing int
     * arguments as the plain variants inside i.
     */
    private final Object plainText(Object obj, Object obj2) {
        v91 composer = (v91) obj;
        int changed = (Integer) obj2;
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            cb4.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.U();
        }
        return vl4.a;
    }

    /**
     * The dispatch entry point of x81. One switch on variant picks the branch, so each instance
     * always runs the same branch. Variants 2, 3, 4, 6, 12, 14, 15, 18 to 23, 28 and the default
     * all pass text unchanged to cb4.b with identical arguments. Variants 10 and 11 differ only in
     * their extra integer arguments. Variants 7 and 27 skip the R check entirely. Changing one of
     * the identical cases does not affect the others, because each keeps its own copy of the call.
     */
    @Override
    public final Object i(Object obj, Object obj2) {
        // y72.h is the base value for the size and modifier arguments built in variants 0, 1 and
        // 9. It is read once here so that each case can use it.
        y72 companion = y72.h;
        // This local copy of the field is used by the cases that refer to text without this. It
        // always equals this.text, because the field is final.
        String text = this.text;
        vl4 unit = vl4.a;
        switch (variant) {
            case 0: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    String iconKey = this.text;
                    int unusedDefault = IconDefaults.value;
                    // Starts with the fallback label, so any key that no case matches, an empty
                    // string included, is given camille_icon_other.
                    int labelRes = R.string.camille_icon_other;
                    // Matches by String.hashCode first and then by equals, so two keys that share
                    // a hash cannot pick each other's label. For example, "coffee" reaches its
                    // case and equals succeeds, so the result is camille_icon_coffee. "Coffee" has
                    // a different hash and keeps the fallback, because the match is
                    // case-sensitive. A new key needs its exact hashCode as a case label.
                    switch (iconKey.hashCode()) {
                        case -2078863808:
                            // Every case body repeats this pattern: an equals check guarding one
                            // assignment, then break. A failed equals leaves labelRes at the
                            // fallback rather than falling through to the next case.
                            if (iconKey.equals("wrappers")) {
                                labelRes = R.string.camille_icon_wrappers;
                            }
                            break;
                        case -2010949979:
                            if (iconKey.equals("headphones")) {
                                labelRes = R.string.camille_icon_headphones;
                            }
                            break;
                        case -2007578005:
                            if (iconKey.equals("groceries")) {
                                labelRes = R.string.camille_icon_groceries;
                            }
                            break;
                        case -1900045198:
                            if (iconKey.equals("vegetables")) {
                                labelRes = R.string.camille_icon_vegetables;
                            }
                            break;
                        case -1897424421:
                            if (iconKey.equals("breakfast")) {
                                labelRes = R.string.camille_icon_breakfast;
                            }
                            break;
                        case -1805660570:
                            if (iconKey.equals("alternatives")) {
                                labelRes = R.string.camille_icon_alternatives;
                            }
                            break;
                        case -1430646092:
                            if (iconKey.equals("building")) {
                                labelRes = R.string.camille_icon_building;
                            }
                            break;
                        case -1367713859:
                            if (iconKey.equals("canned")) {
                                labelRes = R.string.camille_icon_canned;
                            }
                            break;
                        case -1361215562:
                            if (iconKey.equals("chores")) {
                                labelRes = R.string.camille_icon_chores;
                            }
                            break;
                        case -1360334095:
                            if (iconKey.equals("cinema")) {
                                labelRes = R.string.camille_icon_cinema;
                            }
                            break;
                        case -1355030580:
                            if (iconKey.equals("coffee")) {
                                labelRes = R.string.camille_icon_coffee;
                            }
                            break;
                        case -1281860764:
                            if (iconKey.equals("family")) {
                                labelRes = R.string.camille_icon_family;
                            }
                            break;
                        case -1268966290:
                            if (iconKey.equals("folder")) {
                                labelRes = R.string.camille_icon_folder;
                            }
                            break;
                        case -1253231569:
                            if (iconKey.equals("gaming")) {
                                labelRes = R.string.camille_icon_gaming;
                            }
                            break;
                        case -1221262756:
                            if (iconKey.equals("health")) {
                                labelRes = R.string.camille_icon_health;
                            }
                            break;
                        case -909449462:
                            if (iconKey.equals("sauces")) {
                                labelRes = R.string.camille_icon_sauces;
                            }
                            break;
                        case -905689763:
                            if (iconKey.equals("sewing")) {
                                labelRes = R.string.camille_icon_sewing;
                            }
                            break;
                        case -895954139:
                            if (iconKey.equals("spices")) {
                                labelRes = R.string.camille_icon_spices;
                            }
                            break;
                        case -865698022:
                            if (iconKey.equals("travel")) {
                                labelRes = R.string.camille_icon_travel;
                            }
                            break;
                        case -853258278:
                            if (iconKey.equals("finance")) {
                                labelRes = R.string.camille_icon_finance;
                            }
                            break;
                        case -599163109:
                            if (iconKey.equals("computer")) {
                                labelRes = R.string.camille_icon_computer;
                            }
                            break;
                        case -344460952:
                            if (iconKey.equals("shopping")) {
                                labelRes = R.string.camille_icon_shopping;
                            }
                            break;
                        case -309012605:
                            if (iconKey.equals("protein")) {
                                labelRes = R.string.camille_icon_protein;
                            }
                            break;
                        case -178324674:
                            if (iconKey.equals("calendar")) {
                                labelRes = R.string.camille_icon_calendar;
                            }
                            break;
                        case -45393891:
                            if (iconKey.equals("laundry")) {
                                labelRes = R.string.camille_icon_laundry;
                            }
                            break;
                        case 96867:
                            if (iconKey.equals("art")) {
                                labelRes = R.string.camille_icon_art;
                            }
                            break;
                        case 98260:
                            if (iconKey.equals("car")) {
                                labelRes = R.string.camille_icon_car;
                            }
                            break;
                        case 99755:
                            if (iconKey.equals("dry")) {
                                labelRes = R.string.camille_icon_dry;
                            }
                            break;
                        case 114586:
                            if (iconKey.equals("tag")) {
                                labelRes = R.string.camille_icon_tag;
                            }
                            break;
                        case 117588:
                            if (iconKey.equals("web")) {
                                labelRes = R.string.camille_icon_web;
                            }
                            break;
                        case 3029737:
                            if (iconKey.equals("book")) {
                                labelRes = R.string.camille_icon_book;
                            }
                            break;
                        case 3288564:
                            if (iconKey.equals("keys")) {
                                labelRes = R.string.camille_icon_keys;
                            }
                            break;
                        case 3343799:
                            if (iconKey.equals("mail")) {
                                labelRes = R.string.camille_icon_mail;
                            }
                            break;
                        case 3437364:
                            if (iconKey.equals("pets")) {
                                labelRes = R.string.camille_icon_pets;
                            }
                            break;
                        case 3506021:
                            if (iconKey.equals("rock")) {
                                labelRes = R.string.camille_icon_rock;
                            }
                            break;
                        case 3568542:
                            if (iconKey.equals("tree")) {
                                labelRes = R.string.camille_icon_tree;
                            }
                            break;
                        case 3655441:
                            if (iconKey.equals("work")) {
                                labelRes = R.string.camille_icon_work;
                            }
                            break;
                        case 69574509:
                            if (iconKey.equals("bottles")) {
                                labelRes = R.string.camille_icon_bottles;
                            }
                            break;
                        case 93018835:
                            if (iconKey.equals("apero")) {
                                labelRes = R.string.camille_icon_apero;
                            }
                            break;
                        case 94755854:
                            if (iconKey.equals("clock")) {
                                labelRes = R.string.camille_icon_clock;
                            }
                            break;
                        case 97711124:
                            if (iconKey.equals("fruit")) {
                                labelRes = R.string.camille_icon_fruit;
                            }
                            break;
                        case 98352451:
                            if (iconKey.equals("gifts")) {
                                labelRes = R.string.camille_icon_gifts;
                            }
                            break;
                        case 99469088:
                            if (iconKey.equals("house")) {
                                labelRes = R.string.camille_icon_house;
                            }
                            break;
                        case 104263205:
                            if (iconKey.equals("music")) {
                                labelRes = R.string.camille_icon_music;
                            }
                            break;
                        case 106642798:
                            if (iconKey.equals("phone")) {
                                labelRes = R.string.camille_icon_phone;
                            }
                            break;
                        case 109651828:
                            if (iconKey.equals("sport")) {
                                labelRes = R.string.camille_icon_sport;
                            }
                            break;
                        case 110545371:
                            if (iconKey.equals("tools")) {
                                labelRes = R.string.camille_icon_tools;
                            }
                            break;
                        case 110621192:
                            if (iconKey.equals("train")) {
                                labelRes = R.string.camille_icon_train;
                            }
                            break;
                        case 299119261:
                            if (iconKey.equals("paperwork")) {
                                labelRes = R.string.camille_icon_paperwork;
                            }
                            break;
                        case 443164224:
                            if (iconKey.equals("personal")) {
                                labelRes = R.string.camille_icon_personal;
                            }
                            break;
                        case 686099231:
                            if (iconKey.equals("lightbulb")) {
                                labelRes = R.string.camille_icon_lightbulb;
                            }
                            break;
                        case 952189850:
                            if (iconKey.equals("cooking")) {
                                labelRes = R.string.camille_icon_cooking;
                            }
                            break;
                        case 1034300383:
                            if (iconKey.equals("household")) {
                                labelRes = R.string.camille_icon_household;
                            }
                            break;
                        case 1094177414:
                            if (iconKey.equals("repairs")) {
                                labelRes = R.string.camille_icon_repairs;
                            }
                            break;
                        case 1120438669:
                            if (iconKey.equals("gardening")) {
                                labelRes = R.string.camille_icon_gardening;
                            }
                            break;
                        case 1227428899:
                            if (iconKey.equals("cycling")) {
                                labelRes = R.string.camille_icon_cycling;
                            }
                            break;
                        case 1557330726:
                            if (iconKey.equals("dessert")) {
                                labelRes = R.string.camille_icon_dessert;
                            }
                            break;
                        case 1574204190:
                            if (iconKey.equals("learning")) {
                                labelRes = R.string.camille_icon_learning;
                            }
                            break;
                        case 1671674269:
                            if (iconKey.equals("photography")) {
                                labelRes = R.string.camille_icon_photography;
                            }
                            break;
                        case 1853898437:
                            if (iconKey.equals("collectives")) {
                                labelRes = R.string.camille_icon_collectives;
                            }
                            break;
                        case 2121767808:
                            if (iconKey.equals("backpack")) {
                                labelRes = R.string.camille_icon_backpack;
                            }
                            break;
                        case 2123729067:
                            if (iconKey.equals("nonfood")) {
                                labelRes = R.string.camille_icon_nonfood;
                            }
                            break;
                        // Keys whose hash matches no case leave labelRes unchanged, so unknown
                        // keys never throw. Only a null key throws, and it does so earlier, at
                        // hashCode.
                        default:
                            break;
                    }
                    // The raw iconKey goes to CategoryIcon even when it was not recognized. Only
                    // the label falls back, and it is resolved from labelRes through yb3.w, with
                    // the size taken from tl3.k(companion, 36.0F).
                    CategoryIconKt.CategoryIcon(iconKey, yb3.w(labelRes, composer), tl3.k(companion, 36.0F), composer, 384, 0);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 1: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // When M returns the m60.a sentinel, a TagStringBuilder with variant 24 is
                    // created and passed to l0. Any other result is used directly as the
                    // remembered object.
                    Object remembered = composer.M();
                    if (remembered == m60.a) {
                        remembered = new TagStringBuilder((byte) 24);
                        composer.l0(remembered);
                    }
                    // The remembered object must be a t81, because it is cast before going to
                    // bd3.a with companion. The modifier built here is the only argument that sets
                    // this case apart from the plain text variants.
                    b82 modifier = bd3.a(companion, (t81) remembered);
                    // Unlike the plain variants, this call passes the modifier as the second
                    // argument and ends with 262140 in place of 262142.
                    cb4.b(this.text, modifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 2: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Identical to variants 3, 4, 6 and the others listed on i. It is kept as a
                    // separate case, so an edit here changes only variant 2.
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 3: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 4: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 5: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    du0 themeLocal = CompositionLocals.LocalTheme;
                    ThemeColor mutedColor = ((AppTheme) composer.j(themeLocal)).mutedColor;
                    // Builds both candidate attributes up front: size from c83.u(14), and an s61
                    // built from 500. The mask tests below then decide which of them reach the
                    // spec.
                    long fontSizeSp = c83.u(14);
                    FontSize fontSize = new FontSize(fontSizeSp);
                    s61 fontWeight = new s61(500);
                    // Default-argument masks of the text spec, resolved as compiled.
                    FontSize chosenSize = (2 & 0x78) != 0 ? null : fontSize;
                    // 0x78 is 120, and 120 & 4 is 0, so chosenWeight is also the 500 weight. In
                    // the line before, 2 & 0x78 is 0, so chosenSize is the 14 size.
                    s61 chosenWeight = (0x78 & 4) != 0 ? null : fontWeight;
                    ThemeColor accentColor = ((AppTheme) composer.j(themeLocal)).accentColor;
                    // 1 & 0x7e is 0, so this picks accentColor. The muted color read above does
                    // not reach the spec.
                    ThemeColor chosenColor = (1 & 0x7e) == 0 ? accentColor : mutedColor;
                    // 0x7e is 126, and 126 & 4 is 4, which is not 0, so finalWeight takes
                    // chosenWeight. The spec therefore holds accentColor, the 14 size, the 500
                    // weight and null.
                    s61 finalWeight = (0x7e & 4) == 0 ? null : chosenWeight;
                    TextSpec spec = new TextSpec(chosenColor, chosenSize, finalWeight, null);
                    // Passes the text with a null second argument and the spec built above,
                    // followed by 0, the composer, 0 and 10.
                    AppTextField.styledText(this.text, null, spec, 0, composer, 0, 10);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 6: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 7: {
                v91 composer = (v91) obj;
                // This branch has no R check and never reads obj2. It always forwards text, the
                // composer and e32.d0(1) to TagChip.
                TagIcons.TagChip(text, composer, e32.d0(1));
                return unit;
            }
            case 8: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // The string that reaches cb4.b is whatever StringUtils.prefix returns for "@"
                    // and text. That string is what is passed, not text as stored.
                    cb4.b(StringUtils.prefix("@", text), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 9: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Loads ic_close through aa0.J. The description passed to of1.b comes from the
                    // share_drop resource formatted with text as its only argument, and the size
                    // from tl3.k(companion, 16.0F).
                    wm2 painter = aa0.J(R.drawable.ic_close, 0, composer);
                    of1.b(painter, yb3.x(R.string.share_drop, new Object[]{text}, composer), tl3.k(companion, 16.0F), 0L, composer, 392, 8);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 10: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // The same text goes through with 2, false and 1 in the middle arguments, and
                    // 24960 and 241662 at the end, rather than the plain-variant zeros. Variant 11
                    // uses exactly the same arguments.
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, null, composer, 0, 24960, 241662);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 11: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, null, composer, 0, 24960, 241662);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 12: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 13: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    String subtitle = this.text;
                    // A null subtitle still calls b0, with its own key, and then q(false). Both
                    // branches therefore keep the b0/q(false) pairing while producing nothing for
                    // null.
                    if (subtitle == null) {
                        composer.b0(18932786);
                        composer.q(false);
                    } else {
                        composer.b0(18932787);
                        du0 typographyLocal = TypographyLocals.LocalTypography;
                        // The style comes from yb4.a, applied to the current typography's subtitle
                        // style and subtitleColor. Both are read through composer.j on
                        // LocalTypography, and 2 is passed in the same slot that variants 10 and
                        // 11 use.
                        cb4.b(subtitle, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 0, 0,
                                yb4.a(((AppTypography) composer.j(typographyLocal)).styles.subtitle,
                                        ((AppTypography) composer.j(typographyLocal)).colors.subtitleColor, 0L, null, null, 0L, 0L, null, 0L,
                                        null, 16777214), composer, 0, 384, 126974);
                        composer.q(false);
                    }
                } else {
                    composer.U();
                }
                return unit;
            }
            case 14: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 15: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 16: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Close icon vector, built once and cached.
                    cg1 imageVector = TagIcons.closeIcon;
                    // The vector is built only while TagIcons.closeIcon is null. After the first
                    // build, every instance of this variant reuses the stored object, so editing
                    // the points below has no effect once the field is set.
                    if (imageVector == null) {
                        // The viewport is 24 by 24, and every point that follows lies within it.
                        // The twelve points after the first are symmetric about the center (12,
                        // 12).
                        bg1 builder = new bg1("Filled.Close", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
                        lp3 solidColor = new lp3(-72057594037927936L);
                        qo2 pathBuilder = new qo2((byte) 0);
                        pathBuilder.g(19.0F, 6.41F);
                        pathBuilder.e(17.59F, 5.0F);
                        pathBuilder.e(12.0F, 10.59F);
                        pathBuilder.e(6.41F, 5.0F);
                        pathBuilder.e(5.0F, 6.41F);
                        pathBuilder.e(10.59F, 12.0F);
                        pathBuilder.e(5.0F, 17.59F);
                        pathBuilder.e(6.41F, 19.0F);
                        pathBuilder.e(12.0F, 13.41F);
                        pathBuilder.e(17.59F, 19.0F);
                        pathBuilder.e(19.0F, 17.59F);
                        pathBuilder.e(13.41F, 12.0F);
                        pathBuilder.b();
                        // Attaches the path collected in pathBuilder.b, together with solidColor
                        // and the numeric arguments shown, to the builder. The vector is then
                        // produced by builder.b().
                        bg1.a(builder, pathBuilder.b, solidColor, 1.0F, 2, 1.0F);
                        imageVector = builder.b();
                        // Stores the vector in a static field, so the cache is shared by all
                        // TagContentLambda instances and outlives any single composition.
                        TagIcons.closeIcon = imageVector;
                    }
                    // text is the second argument for the cached vector, just as it is for the
                    // ic_add painter in variant 17.
                    of1.a(imageVector, this.text, null, 0L, composer, 0, 12);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 17: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Loads ic_add through aa0.J and passes text straight to of1.b. There is no
                    // size argument here, unlike the close icon in variant 9.
                    of1.b(aa0.J(R.drawable.ic_add, 0, composer), this.text, null, 0L, composer, 8, 12);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 18: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 19: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 20: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 21: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 22: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 23: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 24: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // text must be non-null, because length() runs first. For example, "" picks
                    // tag_create, while "Work" picks tag_edit. The tag name itself is never shown,
                    // only the resolved resource string.
                    cb4.b(yb3.w(text.length() == 0 ? R.string.tag_create : R.string.tag_edit, composer), null, 0L, 0L, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 25: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // The delete title formats tag_delete_title with text as its only argument. A
                    // null text goes into the array unchecked, so this branch does not throw on
                    // null.
                    cb4.b(yb3.x(R.string.tag_delete_title, new Object[]{text}, composer), null, 0L, 0L, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 26:
                // Variant 26 moves its null-aware title logic into shareTitle, which does its own
                // casting and R check.
                return shareTitle(obj, obj2);
            case 27: {
                v91 composer = (v91) obj;
                // Like variant 7, this branch has no R check. It passes text, the composer and
                // e32.d0(1) to TagRow, and returns unit whatever TagRow does.
                TagRowKt.TagRow(text, composer, e32.d0(1));
                return unit;
            }
            case 28:
                // Variant 28 passes through plainText, whose behavior matches the inline plain
                // cases.
                return plainText(obj, obj2);
            // Catches any byte outside 0 to 28. An out-of-range variant therefore produces the
            // plain text call rather than an exception.
            default: {
                v91 composer = (v91) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    cb4.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return unit;
            }
        }
    }
}
