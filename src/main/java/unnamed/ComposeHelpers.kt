/*
 * Collects standalone helpers that share no state. The composable functions fold per-argument
 * change bits into a dirty mask, then either emit content or skip, and finally give a restart
 * lambda to the scope from composer.t(). The text helpers find character boundaries, preferring
 * the loaded emoji support over BreakIterator. Smaller helpers pack floats, write CSV rows and
 * insert or remove entry pairs in arrays. rebaseRecurrence stores an anchor date that
 * nextOccurrence later parses to place the next instance. Composable helpers must run inside
 * composition, because remembered slots are read with composer.M and filled with composer.l0 in
 * call order.
 */
package unnamed

import android.text.Spanned
import studio.beldavan.vervetwodo.R
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.text.BreakIterator
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.ArrayList
import java.util.UUID
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Preference row for the developer options; the modifier is always the default one.
fun DeveloperOptionsRow(
    onClick: z61,
    onEvent: z61,
    modifier: s62?,
    composer: m81,
    i: Int,
) {
    // Opens the group that composer.t() closes at the end; the constant key identifies this call
    // site.
    composer.d0(492004105)
    // Each argument owns a few bits: composer.h reporting a change adds 4 for onClick or 32 for
    // onEvent, no change adds 2 or 16. The modifier bits are fixed at 0x180, so the modifier never
    // counts as changed.
    val dirty = i or (if (composer.h(onClick)) 4 else 2) or (if (composer.h(onEvent)) 32 else 16) or 0x180
    val usedModifier: s62?
    if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
        val title = jc3.u(R.string.pref_developer_options, composer)
        // onClick goes into the row content through ue3, wrapped by jw2.L under a fixed key.
        val content = jw2.L(1892151934, ue3(onClick, 0.toByte()), composer)
        val defaultModifier = p62.a
        // p62.a is passed rather than the modifier argument. Shifting dirty left by 3 moves
        // onEvent's bits (0x70) into 0x380, the slot of mb0.h's third argument.
        mb0.h(defaultModifier, title, onEvent, null, null, 0, null, content, composer, 0xc00006 or ((dirty shl 3) and 0x380), 120)
        // The modifier actually used is recorded so a restart reuses the same value.
        usedModifier = defaultModifier
    } else {
        composer.U()
        // On skip the caller's modifier is kept so the restart lambda passes it back unchanged.
        usedModifier = modifier
    }
    val scope = composer.t()
    if (scope != null) {
        // When the group can recompose on its own, p73 calls this function again with the same
        // arguments and i.
        scope.d = p73(onClick, onEvent, usedModifier, i, 4.toByte())
    }
}

// Emits a layout node for the modifier and content, measured by the remembered j9.i policy.
fun ProvideHostScope(
    modifier: s62?,
    content: k40?,
    composer: m81,
    i: Int,
) {
    composer.d0(-1854833411)
    // Only the modifier is compared; a change sets 4, otherwise 2.
    val dirty = (if (composer.f(modifier)) 4 else 2) or i
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        var remembered = composer.M()
        // w50.a marks an empty slot, so j9.i is stored on first composition and read back
        // afterwards.
        if (remembered === w50.a) {
            remembered = j9.i
            composer.l0(remembered)
        }
        val measurePolicy = remembered as b42
        // The key hash and local map are read before the node starts, then written into it below.
        val compositeKeyHash = composer.U.hashCode()
        val localMap = composer.l()
        val materialized = lv4.J(composer, modifier)
        composer.f0()
        // While inserting, a new node is created from dp1.X; otherwise the existing node is
        // reused.
        if (composer.T) {
            composer.k(dp1.X)
        } else {
            composer.o0()
        }
        // The measure policy, locals, key hash and materialized modifier are written through cc3.B
        // in this order, with cc3.x between the key hash and the modifier.
        cc3.B(k5.J, composer, measurePolicy)
        cc3.B(k5.I, composer, localMap)
        cc3.B(k5.K, composer, compositeKeyHash)
        cc3.x(composer)
        cc3.B(k5.H, composer, materialized)
        cj2.u(6, content, composer, true)
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = d5(modifier, content, i, 2.toByte())
    }
}

// Text field: resolves defaulted parameters, takes the text color from the colors when the
// style leaves it unspecified (16L) and hosts the field content in oj0.d.
fun LabeledSetting(
    value: String?,
    onValueChange: k71?,
    modifier: s62?,
    enabled: Boolean,
    textStyle: q74?,
    label: o71?,
    placeholder: o71?,
    supportingText: o71?,
    isError: Boolean,
    visualTransformation: yo4?,
    keyboardOptions: dn1?,
    keyboardActions: cn1?,
    maxLines: Int,
    minLines: Int,
    shape: dg3?,
    colors: q44,
    composer: m81,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // Opens the restart group that composer.t() closes at the end.
    composer.d0(-154966360)
    // In these masks composer.f or composer.h reporting a change sets the higher of the two
    // values, e.g. 4 for value, 32 for onValueChange, 256 for modifier; the lower value means
    // unchanged.
    var dirty0 = if ((changed and 6) == 0) (if (composer.f(value)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty0 = dirty0 or (if (composer.h(onValueChange)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty0 = dirty0 or (if (composer.f(modifier)) 256 else 128)
    }
    // 0x6000 fixes a slot with no parameter here as static, so it can never force recomposition.
    var dirty = (if ((changed and 0xc00) == 0) dirty0 or (if (composer.g(enabled)) 2048 else 1024) else dirty0) or 0x6000
    var style = textStyle
    if ((changed and 0x30000) == 0) {
        // A defaulted textStyle (defaults bit 0x20) is never compared and counts as unchanged
        // (65536).
        dirty = dirty or (if ((defaults and 0x20) == 0 && composer.f(textStyle)) 131072 else 65536)
    }
    val labelDefault = defaults and 0x40
    var labelSlot = label
    if (labelDefault != 0) {
        // A defaulted slot gets both of its bits set, here 0x180000 for label.
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.h(label)) 1048576 else 524288)
    }
    val placeholderDefault = defaults and 0x80
    var placeholderSlot = placeholder
    if (placeholderDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.h(placeholder)) 8388608 else 4194304)
    }
    // 0x36000000 fixes two more slots of the first word as static.
    val dirtyFirst = dirty or 0x36000000
    var dirtySecond = changed1 or 0x36
    val supportingDefault = defaults and 0x1000
    var supportingSlot = supportingText
    if (supportingDefault != 0) {
        // A defaulted supportingText sets its bits from changed1 plus 0x1b6, dropping the 0x36
        // added just above.
        dirtySecond = changed1 or 0x1b6
    } else if ((changed1 and 0x180) == 0) {
        dirtySecond = dirtySecond or (if (composer.h(supportingText)) 256 else 128)
    }
    val isErrorDefault = defaults and 0x2000
    val withError = if (isErrorDefault != 0) {
        dirtySecond or 0xc00
    } else {
        dirtySecond or (if (composer.g(isError)) 2048 else 1024)
    }
    var withOptions = withError or 0x6000
    val optionsDefault = defaults and 0x8000
    if (optionsDefault != 0) {
        withOptions = 0x36000 or withError
    } else if ((changed1 and 0x30000) == 0) {
        // Here the order is reversed: no change gives 65536 and a change gives 131072.
        withOptions = withOptions or (if (!composer.f(keyboardOptions)) 65536 else 131072)
    }
    val actionsDefault = defaults and 0x10000
    var dirtyThird = (if (actionsDefault != 0) {
        withOptions or 0x180000
    } else {
        withOptions or (if (!composer.f(keyboardActions)) 524288 else 1048576)
    }) or 0xc00000
    if ((changed1 and 0x6000000) == 0) {
        dirtyThird = dirtyThird or (if ((defaults and 0x40000) == 0 && composer.d(maxLines)) 67108864 else 33554432)
    }
    val minLinesDefault = defaults and 0x80000
    if (minLinesDefault != 0) {
        dirtyThird = dirtyThird or 0x30000000
    } else if ((changed1 and 0x30000000) == 0) {
        dirtyThird = dirtyThird or (if (composer.d(minLines)) 536870912 else 268435456)
    }
    // colors gets its own third word; 0x16 fills the other slots of that word as static or
    // unchanged.
    val dirtyColors = 0x16 or (if (composer.f(colors)) 256 else 128)
    var isErrorValue = isError
    var maxLinesValue = maxLines
    var minLinesValue = minLines
    val usedTransformation: yo4?
    val usedShape: dg3?
    val usedActions: cn1?
    val usedOptions: dn1?
    if (composer.R(
            dirtyFirst and 1,
            (dirtyFirst and 0x12492493) != 306783378 || (dirtyThird and 0x12492493) != 306783378 || (dirtyColors and 0x93) != 146
        )
    ) {
        composer.W()
        // If bit 0 of changed is set and composer.z() is false, the caller's values are kept and
        // no defaults are applied; otherwise each set bit in defaults swaps in its default value.
        if ((changed and 1) != 0 && !composer.z()) {
            composer.U()
            usedOptions = keyboardOptions
            usedActions = keyboardActions
            usedShape = shape
            usedTransformation = visualTransformation
        } else {
            style = if ((defaults and 0x20) != 0) composer.j(u64.a) as q74 else style
            labelSlot = if (labelDefault != 0) null else labelSlot
            placeholderSlot = if (placeholderDefault != 0) null else placeholderSlot
            supportingSlot = if (supportingDefault != 0) null else supportingSlot
            isErrorValue = if (isErrorDefault != 0) false else isErrorValue
            val noTransformation = t44.p
            usedOptions = if (optionsDefault != 0) dn1.d else keyboardOptions
            usedActions = if (actionsDefault != 0) cn1.c else keyboardActions
            // A defaulted maxLines means no limit (Int.MAX_VALUE) and a defaulted minLines means
            // 1.
            maxLinesValue = if ((defaults and 0x40000) != 0) Int.MAX_VALUE else maxLinesValue
            minLinesValue = if (minLinesDefault == 0) minLinesValue else 1
            usedShape = ig3.b(5, composer)
            usedTransformation = noTransformation
        }
        composer.r()
        composer.b0(488158419)
        val remembered = composer.M()
        // An empty slot yields a new source from cj2.j; later calls read the remembered one.
        val interactionSource = (if (remembered === w50.a) cj2.j(composer) else remembered) as w82
        composer.q(false)
        composer.b0(1401225826)
        val styleColor = style!!.b()
        // 16L stands for an unspecified color; only then does colors.e choose one from enabled,
        // isError and the boolean state va0.p reads from the interaction source.
        val color = if (styleColor == 16L) {
            colors.e(enabled, isErrorValue, va0.p(interactionSource, composer, 0).value as Boolean)
        } else {
            styleColor
        }
        composer.q(false)
        // Only the color differs from the defaults of the q74 passed in, so the merge changes the
        // style's color and nothing else.
        val mergedStyle = style.d(q74(color, 0L, null, 0L, 0L, 0, 0L, 16777214))
        oj0.d(
            k74.a.a(colors.k),
            jw2.L(
                1459735400,
                g54(
                    modifier, isErrorValue, colors, value, onValueChange, enabled, mergedStyle, usedOptions,
                    usedActions, maxLinesValue, minLinesValue, usedTransformation, interactionSource, labelSlot,
                    placeholderSlot, supportingSlot, usedShape
                ),
                composer
            ),
            composer,
            56,
        )
    } else {
        // On skip the caller's values stay in place so the restart lambda receives them unchanged.
        composer.U()
        usedOptions = keyboardOptions
        usedTransformation = visualTransformation
        usedActions = keyboardActions
        usedShape = shape
    }
    val scope = composer.t()
    if (scope != null) {
        // The restart lambda receives the resolved values together with the original changed and
        // defaults masks.
        scope.d = h54(
            value, onValueChange, modifier, enabled, style, labelSlot, placeholderSlot, supportingSlot,
            isErrorValue, usedTransformation, usedOptions, usedActions, maxLinesValue, minLinesValue,
            usedShape, colors, changed, changed1, defaults
        )
    }
}

// Packs two floats into one long: first in the high 32 bits, second in the low 32 bits.
fun packFloats(first: Float, second: Float): Long {
    val high = first.toRawBits().toLong()
    // The mask is needed because toLong sign-extends: second = -0f has raw bits 0x80000000, which
    // would otherwise fill the high half. Example: packFloats(1f, 2f) gives 0x3F80000040000000.
    return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

// Appends one CSV row. Quote mode 0 quotes fields holding special characters,
// 1 quotes every field, 2 quotes fields that are not plain decimal numbers.
@Throws(IOException::class)
fun appendCsvRow(fields: List<*>, context: jc0, quoteMode: fv4, builder: StringBuilder) {
    // The delimiter is one Char, compared directly with each field character.
    val delimiter = context.a
    var first = true
    for (item in fields) {
        // Any element that is not a String throws ClassCastException.
        val field = item as String
        // The delimiter goes before every field except the first; no row terminator is written
        // here.
        if (!first) {
            builder.append(delimiter)
        }
        val needsQuotes: Boolean
        when (quoteMode.ordinal) {
            0 -> {
                val terminator = context.b
                // Only the first character of the terminator is tested, and an empty terminator
                // tests nothing.
                val terminatorStart: Char? = if (terminator.length == 0) null else terminator[0]
                var special = false
                for (index in 0 until field.length) {
                    val ch = field[index]
                    if (ch == '"' || ch == delimiter || ch == '\n' || ch == '\r' || ch == '\u0085' ||
                        ch == '\u2028' || ch == '\u2029' || (terminatorStart != null && ch == terminatorStart)
                    ) {
                        special = true
                        break
                    }
                }
                needsQuotes = special
            }
            1 -> needsQuotes = true
            2 -> {
                // An empty field is always quoted in mode 2.
                if (field.length == 0) {
                    needsQuotes = true
                } else {
                    var seenDot = false
                    var numeric = true
                    for (index in 0 until field.length) {
                        val ch = field[index]
                        if (ch == '.' && !seenDot) {
                            seenDot = true
                        } else if ('0' > ch || ch >= ':') {
                            numeric = false
                            break
                        }
                    }
                    needsQuotes = !numeric
                }
            }
            else -> {
                // For any other mode el.l() is called and the row stops, leaving fields already
                // appended in the builder.
                el.l()
                return
            }
        }
        if (needsQuotes) {
            builder.append('"')
        }
        // Embedded quotes are doubled, so a"b is written as "a""b"; every mode that sees a quote
        // also wraps the field.
        for (index in 0 until field.length) {
            val ch = field[index]
            if (ch == '"') {
                builder.append('"')
            }
            builder.append(ch)
        }
        if (needsQuotes) {
            builder.append('"')
        }
        first = false
    }
}

// True when text equals expected, or is wrapped as a whole in one pair of parentheses
// whose trimmed content equals expected.
fun matchesWithoutOuterParens(text: String, expected: String?): Boolean {
    // Equal strings match before any parsing.
    if (text == expected) {
        return true
    }
    if (text.length != 0) {
        var depth = 0
        var index = 0
        while (index < text.length) {
            val ch = text[index]
            if (index == 0 && ch != '(') {
                return false
            }
            if (ch != '(') {
                if (ch == ')') {
                    depth--
                    if (depth == 0 && index != text.length - 1) {
                        return false
                    }
                }
            } else {
                depth++
            }
            index++
        }
        // Unbalanced text such as "((a)" ends with depth 1 and fails. Only one outer pair is
        // removed, so "((a))" compares "(a)" against expected.
        if (depth == 0) {
            return nj1.i(yp3.w0(text.substring(1, text.length - 1)).toString(), expected)
        }
        return false
    }
    return false
}

// Offset of the next character boundary, honouring emoji spans when the emoji support is loaded.
fun nextCharBoundary(offset: Int, text: String): Int {
    val emoji = readyEmojiCompat()
    var result: Int? = null
    if (emoji != null) {
        if (emoji.c() != 1) {
            el.n("Not initialized yet")
            return 0
        }
        cc0.o(text, "charSequence cannot be null")
        val processor = emoji.e.b
        var spanEnd = -1
        // For an offset outside the text spanEnd stays -1 and BreakIterator decides.
        if (offset >= 0 && offset < text.length) {
            var fromSpan: Int? = null
            if ((text as Any) is Spanned) {
                val spanned = (text as Any) as Spanned
                val spans = spanned.getSpans(offset, offset + 1, xf4::class.java)
                if (spans.size > 0) {
                    fromSpan = spanned.getSpanEnd(spans[0])
                }
            }
            // Without an xf4 span at the offset, processor.Q scans at most 16 characters on each
            // side, e.g. offset 5 in 100 chars scans 0 to 21; iv0.j holds the span end, or -1 when
            // none is found.
            spanEnd = fromSpan ?: (processor.Q(
                text,
                Math.max(0, offset - 16),
                Math.min(text.length, offset + 16),
                Int.MAX_VALUE,
                true,
                iv0(offset)
            ) as iv0).j
        }
        if (spanEnd != -1) {
            result = spanEnd
        }
    }
    if (result != null) {
        return result
    }
    // following returns the next grapheme boundary, BreakIterator.DONE (-1) when the offset is the
    // last boundary, and throws for offsets outside 0 to text.length.
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(text)
    return iterator.following(offset)
}

// Offset of the previous character boundary, honouring emoji when the emoji support is loaded.
fun previousCharBoundary(offset: Int, text: String): Int {
    val emoji = readyEmojiCompat()
    var result: Int? = null
    if (emoji != null) {
        // The emoji lookup starts one character back, clamped at 0; -1 means no emoji boundary was
        // found.
        val boundary: Int = emoji.b(text, Math.max(0, offset - 1))
        if (boundary != -1) {
            result = boundary
        }
    }
    if (result != null) {
        return result
    }
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(text)
    // preceding returns BreakIterator.DONE (-1) when the offset is already the first boundary.
    return iterator.preceding(offset)
}

/**
 * Joins a non-empty collection with i00.S0 using ",\n" between items and newlines around them,
 * passes the result through zp3.R with four spaces and closes it with "},"; an empty collection
 * gives " }" with no comma.
 */
fun formatCollectionBlock(collection: Collection<*>): String {
    if (!collection.isEmpty()) {
        return zp3.R(i00.S0(collection, ",\n", "\n", "\n", null, 56), "    ") + "},"
    }
    return " }"
}

fun convertEntry(entry: bu4): kt4 {
    return kt4(entry.a, entry.t)
}

// The emoji support instance, only once it is fully loaded.
fun readyEmojiCompat(): xu0? {
    // xu0.a() is only called after xu0.d() returns true; any state c() other than 1 gives null.
    if (xu0.d()) {
        val instance = xu0.a()
        if (instance.c() == 1) {
            return instance
        }
    }
    return null
}

// Five-bit segment of the hash starting at the given shift.
fun segmentIndex(hash: Int, shift: Int): Int {
    // Always 0 to 31, because of the 0x1f mask, even for negative hashes. Example: hash 675 and
    // shift 5 give 675 shr 5 = 21.
    return (hash shr shift) and 0x1f
}

// Copy of the array with two entries inserted at the index.
fun insertPairAt(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
    // Example: [a, b, c] with index 1, x and y gives [a, x, y, b, c]; index must lie in 0 to
    // array.size.
    val result = arrayOfNulls<Any?>(array.size + 2)
    xl.R(array, result, 0, index, 6)
    xl.P(array, result, index + 2, index, array.size)
    result[index] = first
    result[index + 1] = second
    return result
}

/**
 * Maps each WidgetSortOrder by ordinal to its label resource, so the mapping follows the enum's
 * declaration order.
 */
fun sortOrderLabel(order: WidgetSortOrder): Int {
    return when (order.ordinal) {
        0 -> R.string.widget_due_soonest
        1 -> R.string.widget_due_latest
        2 -> R.string.widget_created_newest
        3 -> R.string.widget_created_oldest
        4 -> R.string.widget_priority_highest
        5 -> R.string.widget_alphabetical
        else -> {
            el.l()
            0
        }
    }
}

fun stateListOf(vararg items: Any?): hn3 {
    // Items are added in the order given.
    val list = hn3()
    list.addAll(xl.e0(items))
    return list
}

fun stateOf(value: Any?): nm2 {
    // The holder compares values with policy l02.M.
    val policy = l02.M
    return nm2(value, policy)
}

// Builds the next instance of a recurring task, or null when it has no rule or no due time.
fun nextOccurrence(task: TaskItem): TaskItem? {
    // One zone is used both to read the old due date and to build the new due instant.
    val zone = ZoneId.systemDefault()
    // A rule that parse cannot read yields no next occurrence.
    val rule = RecurrenceRuleParser.parse(task.recurrence)
    if (rule != null) {
        val dueAt = task.dueAt
        if (dueAt != null) {
            val dueMillis: Long = dueAt
            val storedDate: String = task.dueDate
            // A non-empty dueDate text wins over dueAt; only when it is empty is the day taken
            // from dueAt in the system zone.
            val dueDateText: String? = if (storedDate.length <= 0) null else storedDate
            val date: LocalDate = if (dueDateText != null) {
                LocalDate.parse(dueDateText)
            } else {
                Instant.ofEpochMilli(dueMillis).atZone(zone).toLocalDate()
            }
            val interval = rule.interval
            val anchor = LocalDate.parse(rule.anchorDate)
            val next: LocalDate
            when (rule.unit.ordinal) {
                0 -> next = date.plusDays(interval.toLong())
                1 -> next = date.plusWeeks(interval.toLong())
                // Moves to the first of the target month, then takes the anchor's day clamped to
                // the month length: anchor day 31 and a 30-day month give day 30, and the
                // following month goes back to 31, because the anchor supplies the day rather than
                // the previous date.
                2 -> {
                    val month = date.withDayOfMonth(1).plusMonths(interval.toLong())
                    next = month.withDayOfMonth(Math.min(anchor.dayOfMonth, month.lengthOfMonth()))
                }
                3 -> {
                    // The month comes from the anchor and the day is clamped the same way, so an
                    // anchor on the 29th of February gives the 28th in a non-leap year.
                    val year = LocalDate.of(date.year + interval, anchor.month, 1)
                    next = year.withDayOfMonth(Math.min(anchor.dayOfMonth, year.lengthOfMonth()))
                }
                else -> {
                    el.l()
                    return null
                }
            }
            // Stable id per series and date, so the same occurrence is never created twice.
            val bytes = (task.seriesId + ":" + next).toByteArray(fx.a)
            // nameUUIDFromBytes builds a name-based UUID from the bytes, so the id depends only on
            // seriesId and the next date text.
            val occurrenceId = UUID.nameUUIDFromBytes(bytes).toString()
            val nextDateText = next.toString()
            val seriesId = task.seriesId
            val dueTime = task.dueTimeMinutes
            // Minutes become seconds of the day: 570 gives 34200, i.e. 09:30, and null gives
            // midnight. LocalTime.ofSecondOfDay throws for 1440 minutes or more.
            val nextDueAt = next.atTime(LocalTime.ofSecondOfDay((if (dueTime != null) dueTime.toInt() else 0) * 60L))
                .atZone(zone).toInstant().toEpochMilli()
            val subtasks: Iterable<*> = task.subtasks
            val resetSubtasks = ArrayList<Any?>(j00.B0(subtasks, 10))
            for (item in subtasks) {
                // Each subtask is copied through Subtask.copyWith with false, keeping the list
                // order.
                resetSubtasks.add(Subtask.copyWith(item as Subtask, null, false, 5))
            }
            val rank = task.rank
            // The new task is built by TaskItem.copyWith from nextDueAt, the copied subtasks,
            // rank, occurrenceId, nextDateText and seriesId among its arguments.
            return TaskItem.copyWith(
                task, null, false, 0.0f, nextDueAt, 0, null, null, null, resetSubtasks, null, rank,
                occurrenceId, nextDateText, null, seriesId, false, false, 35723
            )
        }
    }
    return null
}

/**
 * Copies chunks of up to 8192 chars until read returns -1. The reader is not closed here, and
 * IOException propagates to the caller.
 */
@Throws(IOException::class)
fun readFully(reader: Reader): String {
    val writer = StringWriter()
    val buffer = CharArray(8192)
    var read = reader.read(buffer)
    while (read >= 0) {
        writer.write(buffer, 0, read)
        read = reader.read(buffer)
    }
    return writer.toString()
}

// Remembered state that is updated to the latest value on every call.
fun rememberLatest(value: Any?, composer: m81): x92 {
    var remembered = composer.M()
    // The holder is created once and keeps its identity across recompositions. Its value is
    // overwritten on every call, so readers always see the latest argument.
    if (remembered === w50.a) {
        remembered = stateOf(value)
        composer.l0(remembered)
    }
    val holder = remembered as x92
    holder.value = value
    return holder
}

// Saveable sheet state; starts collapsed when the default bit is set, expanded otherwise.
fun rememberSheetState(changed: Int, defaults: Int, composer: m81): pp4 {
    val initial = if ((defaults and 1) != 0) {
        qp4.Collapsed
    } else {
        qp4.Expanded
    }
    // dependency is both captured by the restore function and tested for changes below.
    val dependency = wa0.T(0, composer)
    val inputs = arrayOfNulls<Any>(0)
    val save = dl4(12.toByte())
    val restore = sj4(dependency)
    val saver = gh2(save, restore, 9.toByte())
    // initialChanged is true when the caller already marked initial as changed ((changed and 6) ==
    // 4), or when the caller's bits leave it undecided and composer.d reports a new ordinal.
    val initialChanged = if ((((changed and 0xe) xor 6) <= 4 || !composer.d(initial.ordinal)) && (changed and 6) != 4) false else true
    val invalid = composer.h(dependency) or initialChanged
    var remembered = composer.M()
    // A new yz3 is stored when the slot is empty, dependency changed or initial changed; otherwise
    // the stored one is reused.
    if (invalid || remembered === w50.a) {
        remembered = yz3(initial, dependency)
        composer.l0(remembered)
    }
    // The remembered yz3 is passed to va0.O as the producer along with the saver and an empty
    // inputs array.
    return va0.O(inputs, saver, remembered as z61, composer, 0) as pp4
}

// Copy of the array with the two entries at the index removed.
fun removePairAt(index: Int, array: Array<Any?>): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size - 2)
    xl.R(array, result, 0, index, 6)
    xl.P(array, result, index, index + 2, array.size)
    return result
}

// Re-anchors a rule on the new due date; keeps it as is when the due day did not change.
fun rebaseRecurrence(rule: RecurrenceRule?, previousDueAt: Long?, newDueAt: Long?): RecurrenceRule? {
    val zone = ZoneId.systemDefault()
    // A null rule or a null newDueAt both give null.
    if (rule != null && newDueAt != null) {
        val newDate = Instant.ofEpochMilli(newDueAt).atZone(zone).toLocalDate()
        // Days are compared in the system zone, so moving the time within the same day returns the
        // same rule instance.
        if (nj1.i(if (previousDueAt != null) Instant.ofEpochMilli(previousDueAt).atZone(zone).toLocalDate() else null, newDate)) {
            return rule
        }
        // The anchor is stored as ISO date text, which nextOccurrence reads back with
        // LocalDate.parse.
        val anchorDate = newDate.toString()
        val unit = rule.unit
        val interval = rule.interval
        return RecurrenceRule(unit, interval, anchorDate)
    }
    return null
}

// Runs the block; an abort raised for this owner ends it with null, any other abort is rethrown.
suspend fun runCatchingAbort(source: fx2, owner: tz2): Any? {
    try {
        // The current continuation goes to mb0.p together with a tz2 built from owner and source.
        return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            mb0.p(continuation, tz2(owner, source, null, 18.toByte()))
        }
    } catch (abort: fa4) {
        // Aborts are matched by owner.hashCode() stored in fa4.i; any mismatch is rethrown.
        if (abort.i != owner.hashCode()) {
            throw abort
        }
        return null
    }
}
