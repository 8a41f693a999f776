/*
 * Renders one of two row kinds, chosen by the mode byte each constructor sets, and reuses the
 * generic Object fields for different types per mode. Mode 0 builds a clickable row holding a
 * selection control and a column of two texts. The first text is the item's stored value made
 * readable according to the repository's field name. The second names the devices whose items
 * carry the same raw value. Mode 1 only casts the fields back and hands them to
 * SettingsWidgetUtils.settingRow.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public final class TaskSyncRenderer implements x81 {
    public final boolean expanded;
    public final boolean showSeparator;
    public final Object item;
    public final Object holder;
    public final Object source;
    public final Object repository;
    public final Object settings;
    // 0 renders a sync field entry, anything else a settings row
    public final byte mode;

    /**
     * Keeps a SyncItem, its gb2 holder, a SyncStatus, a SyncRepository and the t81 strings for
     * mode 0; expanded becomes the selected flag, and a true showSeparator disables the row.
     */
    public TaskSyncRenderer(boolean expanded, boolean showSeparator, SyncItem item, gb2 holder, SyncStatus source, SyncRepository repository, t81 settings) {
        this.mode = 0;
        this.expanded = expanded;
        this.showSeparator = showSeparator;
        this.item = item;
        this.holder = holder;
        this.source = source;
        this.repository = repository;
        this.settings = settings;
    }

    /**
     * Mode 1 stores the settings-row inputs; extras is not kept.
     */
    public TaskSyncRenderer(String item, b82 holder, boolean expanded, boolean showSeparator, i81 source, String repository, Settings settings, int extras) {
        this.mode = 1;
        this.item = item;
        this.holder = holder;
        this.expanded = expanded;
        this.showSeparator = showSeparator;
        this.source = source;
        this.repository = repository;
        this.settings = settings;
    }

    @Override
    public final Object i(Object composer, Object changed) {
        switch (this.mode) {
            case 0: {
                v91 currentComposer = (v91) composer;
                int changedFlags = ((Integer) changed).intValue();
                // Work happens only when currentComposer.R accepts the low bits of changedFlags;
                // otherwise only U() runs in the else branch.
                if (currentComposer.R(changedFlags & 1, (changedFlags & 3) != 2)) {
                    i11 baseModifier = tl3.a;
                    // enabled is the inverse of showSeparator and feeds both the clickable
                    // modifier and the sb0.p control.
                    boolean enabled = !this.showSeparator;
                    q33 role = new q33(3);
                    SyncItem syncItem = (SyncItem) this.item;
                    gb2 selectionState = (gb2) this.holder;
                    // A new click action is built only when h reports a changed item or the
                    // remembered slot holds m60.a, and l0 stores it. Otherwise the action from M()
                    // is reused, so it stays bound to the item it was built for.
                    boolean itemChanged = currentComposer.h(syncItem);
                    Object remembered = currentComposer.M();
                    if (itemChanged || remembered == m60.a) {
                        remembered = new SyncItemAction(syncItem, selectionState, (byte) 11);
                        currentComposer.l0(remembered);
                    }
                    i81 onClick = (i81) remembered;
                    boolean selected = this.expanded;
                    b82 rowModifier = sf2.R(nc4.Y(baseModifier, selected, enabled, role, null, onClick, 8), 12.0F);
                    w43 rowPolicy = v43.a(new kl(12.0F, new gl((byte) 1)), l5.r, currentComposer, 54);
                    int keyHash = Long.hashCode(currentComposer.U);
                    up2 locals = currentComposer.l();
                    b82 materialized = xj4.z(currentComposer, rowModifier);
                    h60.d.getClass();
                    // f0 opens the row node. When T is true the node is created with factory;
                    // otherwise o0 reuses it. The policy, locals, key hash and modifier are then
                    // set on it in that order.
                    currentComposer.f0();
                    boolean inserting = currentComposer.T;
                    ue1 factory = oq1.X;
                    if (inserting) {
                        currentComposer.k(factory);
                    } else {
                        currentComposer.o0();
                    }
                    k50 setPolicy = l5.I;
                    c83.S(setPolicy, currentComposer, rowPolicy);
                    k50 setLocals = l5.H;
                    c83.S(setLocals, currentComposer, locals);
                    Integer boxedKeyHash = keyHash;
                    k50 setKeyHash = l5.J;
                    c83.S(setKeyHash, currentComposer, boxedKeyHash);
                    c83.N(currentComposer);
                    k50 setModifier = l5.G;
                    c83.S(setModifier, currentComposer, materialized);
                    sb0.p(selected, null, enabled, null, currentComposer, 48, 52);
                    js1 weight = new js1(1.0F, true);
                    // The inner column repeats the same node sequence, with jk2.v doing the key
                    // hash step and a js1 weight of 1.0 as its modifier.
                    d30 columnPolicy = b30.a(new kl(8.0F, new gl((byte) 1)), l5.u, currentComposer, 6);
                    int columnKeyHash = Long.hashCode(currentComposer.U);
                    up2 columnLocals = currentComposer.l();
                    b82 columnModifier = xj4.z(currentComposer, weight);
                    currentComposer.f0();
                    if (currentComposer.T) {
                        currentComposer.k(factory);
                    } else {
                        currentComposer.o0();
                    }
                    c83.S(setPolicy, currentComposer, columnPolicy);
                    c83.S(setLocals, currentComposer, columnLocals);
                    jk2.v(columnKeyHash, currentComposer, setKeyHash, currentComposer);
                    c83.S(setModifier, currentComposer, columnModifier);
                    // The snapshot comes from SyncStatus and the field name from SyncRepository;
                    // snapshot is null-checked here even for fields that never use it.
                    SyncSnapshot snapshot = ((SyncStatus) this.source).snapshot;
                    String fieldName = ((SyncRepository) this.repository).fieldName;
                    snapshot.getClass();
                    String str = syncItem.value;
                    t81 strings = (t81) this.settings;
                    str.getClass();
                    strings.getClass();
                    String string = str;
                    // An empty stored value shows the "syncEmpty" text and skips all
                    // field-specific formatting.
                    if (str.length() == 0) {
                        string = (String) strings.k("syncEmpty");
                    } else {
                        Object res;
                        try {
                            // Each hash case also tests equals, so a different name with a
                            // colliding hash still shows the raw value.
                            int hashCode2 = fieldName.hashCode();
                            String resKey = "syncDisabled";
                            // turns the stored value of the field into readable text
                            switch (hashCode2) {
                                case -1402931637: {
                                    // Boolean fields compare against the exact text "true", so
                                    // "TRUE" or "1" gets the false label, here "syncTodo".
                                    res = fieldName.equals("completed") ? (String) strings.k(str.equals("true") ? "syncCompleted" : "syncTodo") : str;
                                    break;
                                }
                                case -1165461084: {
                                    // The key is built from the raw value; for example, "2" looks
                                    // up "syncPriority2".
                                    res = fieldName.equals("priority") ? (String) strings.k("syncPriority" + str) : str;
                                    break;
                                }
                                case -1028580512: {
                                    res = fieldName.equals("retracted") ? (String) strings.k(str.equals("true") ? "syncDeleted" : "syncKept") : str;
                                    break;
                                }
                                case -259311919: {
                                    res = fieldName.equals("rollover") ? (String) strings.k(str.equals("true") ? "syncEnabled" : resKey) : str;
                                    break;
                                }
                                case 3552281: {
                                    if (fieldName.equals("tags")) {
                                        jm1 companion2 = JsonFormat.json;
                                        ge3 module = companion2.b;
                                        // Tags are decoded from a JSON list, mapped to labels
                                        // through the snapshot and joined with ", "; an empty
                                        // result shows "syncEmpty".
                                        Iterable tags = (Iterable) companion2.a(new ql(ur3.a, (byte) 0), str);
                                        SnapshotLabelMapper mapper = new SnapshotLabelMapper(snapshot, (byte) 22);
                                        String joined = y00.j0(tags, ", ", null, null, mapper, 30);
                                        res = joined.length() == 0 ? (String) strings.k("syncEmpty") : joined;
                                    } else {
                                        res = str;
                                    }
                                    break;
                                }
                                case 399298982: {
                                    if (fieldName.equals("checklist")) {
                                        jm1 companion3 = JsonFormat.json;
                                        ge3 module = companion3.b;
                                        // Checklist entries are decoded from JSON, rendered by
                                        // ChecklistLineMapper and placed one per line, with
                                        // "syncEmpty" when nothing remains.
                                        Iterable lines = (Iterable) companion3.a(new ql(ChecklistItem.Companion.serializer(), (byte) 0), str);
                                        ChecklistLineMapper mapper = new ChecklistLineMapper(strings, (byte) 9);
                                        String joined = y00.j0(lines, "\n", null, null, mapper, 30);
                                        res = joined.length() == 0 ? (String) strings.k("syncEmpty") : joined;
                                    } else {
                                        res = str;
                                    }
                                    break;
                                }
                                case 598371643: {
                                    // createdAt holds epoch milliseconds, shown as a medium
                                    // localized date-time in the default locale and system zone. A
                                    // non-numeric value throws NumberFormatException, which the
                                    // catch below turns into the raw value.
                                    res = fieldName.equals("createdAt") ? DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM)
                                            .withLocale(Locale.getDefault())
                                            .withZone(ZoneId.systemDefault())
                                            .format(Instant.ofEpochMilli(Long.parseLong(str))) : str;
                                    break;
                                }
                                case 1175162725: {
                                    res = str;
                                    // The parent id is replaced by the title of the first snapshot
                                    // entry whose id z00.q matches. When no entry matches, or
                                    // vr3.m0 holds for the title, the raw id stays.
                                    if (fieldName.equals("parentId")) {
                                        Iterator iterator = snapshot.entries.iterator();
                                        Object candidate;
                                        do {
                                            if (!iterator.hasNext()) {
                                                candidate = null;
                                                break;
                                            }
                                            candidate = iterator.next();
                                        } while (!z00.q(((SyncEntry) candidate).id, str));
                                        SyncEntry entry = (SyncEntry) candidate;
                                        if (entry != null) {
                                            String title = entry.get("title");
                                            if (!vr3.m0(title)) {
                                                res = title;
                                            }
                                        }
                                    }
                                    break;
                                }
                                case 1550463001: {
                                    res = fieldName.equals("deleted") ? (String) strings.k(str.equals("true") ? "syncDeleted" : "syncKept") : str;
                                    break;
                                }
                                case 1778391856: {
                                    if (fieldName.equals("recurrence")) {
                                        jm1 companion = JsonFormat.json;
                                        ge3 module = companion.b;
                                        Recurrence rec = (Recurrence) companion.a((eo1) jy4.C(Recurrence.Companion.serializer()), str);
                                        // A null recurrence shows "syncDisabled". Otherwise,
                                        // interval 2 with frequency F gives "2 ", then the text
                                        // for "syncFrequency_F", " · " and rec.detail.
                                        if (rec != null) {
                                            int value = rec.interval;
                                            Object frequencyLabel = strings.k("syncFrequency_" + rec.frequency);
                                            res = value + " " + frequencyLabel + " \u00b7 " + rec.detail;
                                            break;
                                        } else {
                                            res = (String) strings.k("syncDisabled");
                                            break;
                                        }
                                    } else {
                                        res = str;
                                    }
                                    break;
                                }
                                default: {
                                    res = str;
                                    break;
                                }
                            }
                        } catch (Throwable th) {
                            // Any Throwable from decoding, parsing or lookup is wrapped in f23,
                            // which the check below replaces with the raw value, so bad stored
                            // data shows unformatted instead of failing the row.
                            res = new f23(th);
                        }
                        if (res instanceof f23) {
                            res = str;
                        }
                        string = (String) res;
                    }
                    cb4.b(string, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((a52) currentComposer.j(c52.b)).b.j, currentComposer, 0, 0, 131070);
                    // Source devices are found by matching the raw value str, not the formatted
                    // text, against each repository item's value.
                    Iterable items = ((SyncRepository) this.repository).items;
                    ArrayList matching = new ArrayList<>();
                    for (Object candidate : items) {
                        if (z00.q(((SyncItem) candidate).value, str)) {
                            matching.add(candidate);
                        }
                    }
                    ArrayList devices = new ArrayList(z00.u(matching, 10));
                    for (Object entry : matching) {
                        Device device = ((SyncItem) entry).device;
                        String resolved;
                        // A missing device, or a name that is null or for which vr3.m0 holds, is
                        // shown as "syncUnknownDevice".
                        if (device != null) {
                            resolved = device.name;
                            if (resolved != null && !vr3.m0(resolved)) {
                            } else {
                                resolved = (String) strings.k("syncUnknownDevice");
                            }
                        } else {
                            resolved = (String) strings.k("syncUnknownDevice");
                        }
                        devices.add(resolved);
                    }
                    // The names pass through y00.E0 and y00.B0, are joined with ", ", and become
                    // the single argument that String.format puts into the "syncSource" pattern.
                    Object[] args = new Object[]{
                            y00.j0(y00.B0(y00.E0(devices)), ", ", null, null, null, 62)
                    };
                    String formatted = (String) strings.k("syncSource");
                    int argCount = args.length;
                    cb4.b(String.format(formatted, Arrays.copyOf(args, argCount)), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((a52) currentComposer.j(c52.b)).b.l, currentComposer, 0, 0, 131070);
                    // Two q(true) calls, one for each f0 above, close the column and then the row.
                    currentComposer.q(true);
                    currentComposer.q(true);
                } else {
                    currentComposer.U();
                }
                return vl4.a;
            }
            default: {
                // Mode 1 ignores changed apart from a null check and passes e32.d0(1) to
                // settingRow.
                String text = (String) this.item;
                b82 modifier = (b82) this.holder;
                i81 action = (i81) this.source;
                String secondaryText = (String) this.repository;
                Settings settings = (Settings) this.settings;
                v91 currentComposer = (v91) composer;
                ((Integer) changed).getClass();
                SettingsWidgetUtils.settingRow(text, modifier, this.expanded, this.showSeparator, action, secondaryText, settings, currentComposer, e32.d0(1));
                return vl4.a;
            }
        }
    }
}
