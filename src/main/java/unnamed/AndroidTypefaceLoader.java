/*
 * Combines an abstract contract for building Typeface objects from font files, family files and
 * resources with a set of static helpers, which share nothing but the static reflection fields.
 * Most helpers are UI functions that take a v91 composer plus bit-packed changed arguments. Each
 * computes a dirty mask and runs its body only when composer.R allows it. Each keeps objects
 * across calls by comparing composer.M() with the m60.a marker and storing new values with l0.
 * Each finally stores, on the scope from composer.t(), an object that captures its arguments. The
 * rest are utilities: a StaticLayout builder, a byte escaper, a sync status calculation, a
 * filtered item list and a trace-tag check with a reflective fallback below API 29.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import studio.beldavan.vervetwodo.R;

public abstract class AndroidTypefaceLoader implements qr4 {
    /**
     * Holds the value read from Trace.TRACE_TAG_APP. It is filled on the first reflective check,
     * together with isTagEnabledMethod, and passed to every later invocation.
     */
    public static long traceTagApp;
    /**
     * Cached reflective handle for Trace.isTagEnabled(long). It stays null until isTraceTagEnabled
     * first runs below API 29, and later calls skip the lookup. It is not synchronized, so
     * concurrent first calls may each perform the lookup.
     */
    public static Method isTagEnabledMethod;
    public static Method setAppTracingAllowedMethod;
    public static Method getTraceStateMethod;

    public AndroidTypefaceLoader() {
        new ConcurrentHashMap<>();
    }

    public AndroidTypefaceLoader(int i) {
    }

    /**
     * Always throws IllegalStateException in this class; as its message says, it may only be
     * called on API 29 and later, through a subclass that overrides it.
     */
    public Typeface createFromFontInfoWithFallback(Context context, List fontInfos, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public abstract void setDebugEnabled(boolean z);

    public abstract void setSystemFallbackEnabled(boolean z);

    public abstract Typeface createFromFontFileInfo(Context context, k61 info, Resources res, int style);

    public abstract Typeface createFromFontFamilyFiles(Context context, v61[] files, int style);

    public abstract Typeface createFromResourceId(Context context, Resources res, int id, String key);

    public abstract String decodeBytesToString(byte[] bytes, int offset, int length) throws il1;

    public abstract int indexOfBytes(String string, byte[] bytes, int offset, int length);

    /**
     * Maps a small integer code to a fully qualified android.widget class name through a chain of
     * equality tests. Only 0, 1, 3, 5, 6 and 7 are mapped; 2, 4, negatives and anything above 7
     * give null, so callers must handle a null result. E.g. 3 returns
     * "android.widget.RadioButton".
     */
    public static final String getWidgetClassName(int i) {
        if (i == 0) {
            return "android.widget.Button";
        }
        if (i == 1) {
            return "android.widget.CheckBox";
        }
        if (i == 3) {
            return "android.widget.RadioButton";
        }
        if (i == 5) {
            return "android.widget.ImageView";
        }
        if (i == 6) {
            return "android.widget.Spinner";
        }
        if (i == 7) {
            return "android.widget.NumberPicker";
        }
        return null;
    }

    /**
     * Caps a string at 127 characters. A 127-character input comes back unchanged, while a
     * 200-character input yields its first 127 characters. A null argument throws
     * NullPointerException from length().
     */
    public static String truncateString(String s) {
        return s.length() <= 127 ? s : s.substring(0, 127);
    }

    /**
     * Builds the data settings screen. It resolves a DataSettingsViewModel when it is not reusing
     * the passed one, and remembers a scope and a snackbar controller. It registers three
     * launchers: backup with a zip contract, export with a CSV contract and restore with an open
     * contract. These are rendered inside the xa0.n call, followed by a tips dialog driven by
     * showRestoreDialog. Each launcher callback is rebuilt only when a value it captures changes.
     */
    public static final void DataSection(b82 modifier, i81 onBack, DataSettingsViewModel viewModel, v91 composer, int changed) {
        composer.d0(1704955770);
        // Bits 6 and 0x80 are always forced for the modifier and view model slots; only onBack
        // varies, adding 32 when composer.h reports a change and 16 otherwise. Example with
        // changed 0: an unchanged onBack gives 0x96, and 0x96 & 0x93 is 0x92 = 146, so the second
        // argument to R is false; a changed onBack gives 0xA6, masked to 0x82, so it is true.
        int dirty = changed | 6 | (composer.h(onBack) ? 32 : 16) | 0x80;
        DataSettingsViewModel dataViewModel;
        b82 currentModifier;
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            composer.W();
            int flags;
            // When bit 1 of changed is set and composer.z() is false, the passed view model and
            // modifier are kept as they are. Otherwise a view model is resolved freshly and the
            // modifier becomes y72.h.
            if ((changed & 1) != 0 && !composer.z()) {
                composer.U();
                dataViewModel = viewModel;
                // Clearing bits 0x380 removes the view model slot from the flags that are later
                // forwarded to the xa0.n call.
                flags = dirty & ~0x380;
                currentModifier = modifier;
            } else {
                gs4 owner = (gs4) composer.j(g02.a);
                // With no owner the method reports through gl.n and returns before composer.r()
                // and before any restart object is stored, so nothing below runs on that call.
                if (owner == null) {
                    gl.n("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                wc0 extras = e32.m(owner);
                k83 koinScope = xo1.a(composer);
                dataViewModel = (DataSettingsViewModel) e70.b0(g03.a(DataSettingsViewModel.class), owner.j(), extras,
                        koinScope, null);
                flags = dirty & ~0x380;
                currentModifier = y72.h;
            }
            composer.r();
            Context context = (Context) composer.j(q8.b);
            uq3 uiState = w70.u(dataViewModel.uiState, composer);
            // A slot value equal to m60.a means nothing is stored yet; only then is ok0.I called
            // and its result stored with l0, so later calls reuse the same scope. The snackbar
            // controller below follows the same pattern.
            Object remembered = composer.M();
            pa4 empty = m60.a;
            if (remembered == empty) {
                remembered = ok0.I(composer);
                composer.l0(remembered);
            }
            hc0 scope = (hc0) remembered;
            Object rememberedController = composer.M();
            if (rememberedController == empty) {
                rememberedController = new vn3();
                composer.l0(rememberedController);
            }
            vn3 snackbarController = (vn3) rememberedController;
            String backupSuccess = yb3.w(R.string.tip_backup_success, composer);
            String backupFailed = yb3.w(R.string.tip_backup_failed, composer);
            String exportSuccess = yb3.w(R.string.tip_export_success, composer);
            String exportFailed = yb3.w(R.string.tip_export_failed, composer);
            String restoreFailed = yb3.w(R.string.tip_restore_failed, composer);
            a4 zipContract = new a4("application/zip");
            // The backup callback depends on the view model, context, scope and both backup
            // strings, which are compared with h for objects and f for strings. The snackbar
            // controller is not compared because it is itself remembered once.
            boolean backupChanged = composer.h(dataViewModel) | composer.h(context) | composer.h(scope)
                    | composer.f(backupSuccess) | composer.f(backupFailed);
            Object backupCallback = composer.M();
            if (backupChanged || backupCallback == empty) {
                // The same dg3 class is built with tag 0 here and tag 1 for export, each with its
                // own success and failure strings.
                backupCallback = new dg3(dataViewModel, context, scope, snackbarController, backupSuccess, backupFailed,
                        (byte) 0);
                composer.l0(backupCallback);
            }
            // zk1.Q combines the contract and the callback into the launcher that the lk content
            // lambda receives; lk takes the backup, restore and export launchers in that order.
            i22 backupLauncher = zk1.Q(zipContract, (t81) backupCallback, composer);
            a4 csvContract = new a4("text/csv");
            boolean exportChanged = composer.h(dataViewModel) | composer.h(context) | composer.h(scope)
                    | composer.f(exportSuccess) | composer.f(exportFailed);
            Object exportCallback = composer.M();
            if (exportChanged || exportCallback == empty) {
                exportCallback = new dg3(dataViewModel, context, scope, snackbarController, exportSuccess, exportFailed,
                        (byte) 1);
                composer.l0(exportCallback);
            }
            i22 exportLauncher = zk1.Q(csvContract, (t81) exportCallback, composer);
            // Restore uses a b4 contract built with tag 1 rather than a MIME-typed a4. Its g4
            // callback takes only a failure string, so no restore success text is captured.
            b4 openContract = new b4((byte) 1);
            boolean restoreChanged = composer.h(dataViewModel) | composer.h(context) | composer.h(scope)
                    | composer.f(restoreFailed);
            Object restoreCallback = composer.M();
            if (restoreChanged || restoreCallback == empty) {
                restoreCallback = new g4(dataViewModel, context, scope, snackbarController, restoreFailed);
                composer.l0(restoreCallback);
            }
            i22 restoreLauncher = zk1.Q(openContract, (t81) restoreCallback, composer);
            // flags << 3 & 0x380 moves onBack's dirty bits from slot 0x70 into the third slot of
            // xa0.n, e.g. 32 becomes 256; 0xc00c06 is ORed in as constant bits.
            xa0.n(currentModifier, yb3.w(R.string.pref_data, composer), onBack,
                    d52.M(327176299, new eg3(snackbarController, (byte) 0), composer), null, 0, null,
                    d52.M(1098901103, new lk(backupLauncher, restoreLauncher, exportLauncher, (byte) 4), composer),
                    composer, 0xc00c06 | flags << 3 & 0x380, 112);
            // Read from the collected state on every run, so the dialog visibility follows the
            // latest DataSettingsUiState.
            boolean showRestoreDialog = ((DataSettingsUiState) uiState.getValue()).showRestoreDialog;
            String tipsTitle = yb3.w(R.string.tip_tips, composer);
            String importSuccess = yb3.w(R.string.sync_import_success, composer);
            boolean dismissChanged = composer.h(dataViewModel);
            Object onDismiss = composer.M();
            // Both the dismiss and the confirm action of the tips dialog target hideRestoreDialog
            // on the view model; they are separate a8 objects with tags 11 and 12.
            if (dismissChanged || onDismiss == empty) {
                onDismiss = new a8(0, dataViewModel, DataSettingsViewModel.class, "hideRestoreDialog",
                        "hideRestoreDialog()V", 0, (byte) 11);
                composer.l0(onDismiss);
            }
            i91 dismissAction = (i91) onDismiss;
            boolean confirmChanged = composer.h(dataViewModel);
            Object onConfirm = composer.M();
            if (confirmChanged || onConfirm == empty) {
                onConfirm = new a8(0, dataViewModel, DataSettingsViewModel.class, "hideRestoreDialog",
                        "hideRestoreDialog()V", 0, (byte) 12);
                composer.l0(onConfirm);
            }
            i91 confirmAction = (i91) onConfirm;
            ea0.c(null, showRestoreDialog, R.drawable.ic_restart_alt, tipsTitle, importSuccess, null, false, null,
                    new ko0(4, false, false), (i81) dismissAction, (i81) confirmAction, composer, 102236160, 161);
        } else {
            composer.U();
            currentModifier = modifier;
            dataViewModel = viewModel;
        }
        // composer.t() may return null, and then nothing is stored. Otherwise az2 captures the
        // modifier and view model actually used, not necessarily the ones passed in, along with
        // the original changed value.
        ez2 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new az2(currentModifier, onBack, dataViewModel, changed, (byte) 5);
        }
    }

    public static final void TodoFab(ij3 sharedTransitionScope, b82 modifier, i81 onClick, String todos, v91 composer, int changed) {
        composer.d0(-1124220260);
        // The modifier slot is forced to 0x30, and the three other arguments each add a changed or
        // unchanged bit. The skip test below compares the masked value with 1170, which is 0x492.
        int dirty = changed | (composer.f(sharedTransitionScope) ? 4 : 2) | 0x30 | (composer.h(onClick) ? 256 : 128)
                | (composer.f(todos) ? 2048 : 1024);
        b82 currentModifier;
        if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
            gj3 sharedContentState = ij3.d("todo_fab", composer);
            ne animatedScope = (ne) composer.j(yz1.a);
            y72 defaultModifier = y72.h;
            TodoEditorContent(ij3.f(sharedTransitionScope, ij3.e(sharedTransitionScope, defaultModifier, sharedContentState, animatedScope)), null, onClick, null, false, todos, null, null, null, composer, dirty & 0x380 | 0x30 | dirty << 6 & 0x70000, 472);
            currentModifier = defaultModifier;
        } else {
            composer.U();
            currentModifier = modifier;
        }
        ez2 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new wa0((byte) 15, changed, sharedTransitionScope, currentModifier, onClick, todos);
        }
    }

    public static final void TodoItem(ij3 sharedTransitionScope, b82 modifier, Todo todo, i81 onClick, String dragHandleModifierKey, t81 onLongClick, TodoEditorViewModel viewModel, v91 composer, int changed) {
        composer.d0(-1839280445);
        // 0x80000 forces the view model slot; each other argument adds its changed or unchanged
        // bit. The skip test compares the masked value with 599186, which is 0x92492.
        int dirty = changed | (composer.f(sharedTransitionScope) ? 4 : 2) | 0x30 | (composer.f(todo) ? 256 : 128)
                | (composer.h(onClick) ? 2048 : 1024) | (composer.f(dragHandleModifierKey) ? 16384 : 8192)
                | (composer.h(onLongClick) ? 131072 : 65536) | 0x80000;
        TodoEditorViewModel itemViewModel;
        b82 currentModifier;
        if (composer.R(dirty & 1, (0x92493 & dirty) != 599186)) {
            composer.W();
            pa4 empty = m60.a;
            int flags;
            if ((changed & 1) != 0 && !composer.z()) {
                composer.U();
                flags = dirty & ~0x380000;
                currentModifier = modifier;
                itemViewModel = viewModel;
            } else {
                boolean todoChanged = (dirty & 0x380) == 256;
                Object factory = composer.M();
                if (todoChanged || factory == empty) {
                    factory = new k44(todo, (byte) 0);
                    composer.l0(factory);
                }
                i81 parameters = (i81) factory;
                gs4 owner = (gs4) composer.j(g02.a);
                if (owner == null) {
                    gl.n("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                wc0 extras = e32.m(owner);
                k83 koinScope = xo1.a(composer);
                itemViewModel = (TodoEditorViewModel) e70.b0(g03.a(TodoEditorViewModel.class), owner.j(), extras,
                        koinScope, parameters);
                flags = dirty & ~0x380000;
                currentModifier = y72.h;
            }
            composer.r();
            gj3 sharedContentState = ij3.d("todo_item_id_" + todo.id, composer);
            ne animatedScope = (ne) composer.j(yz1.a);
            b82 modifier2 = ij3.f(sharedTransitionScope, ij3.e(sharedTransitionScope, currentModifier, sharedContentState, animatedScope));
            // The callback is rebuilt when onLongClick's slot reads 131072, onClick's slot reads
            // 2048, or composer.h reports a different view model.
            boolean changed2 = (0x70000 & flags) == 131072 | composer.h(itemViewModel) | (flags & 0x1c00) == 2048;
            Object M2 = composer.M();
            if (changed2 || M2 == empty) {
                M2 = new jk(onLongClick, itemViewModel, onClick, (byte) 27);
                composer.l0(M2);
            }
            i81 onDelete = (i81) M2;
            TodoEditorContent(modifier2, todo, onClick, onDelete, false, null, dragHandleModifierKey, null, itemViewModel, composer, flags << 6 & 0x380000 | flags >> 3 & 0x3f0 | 0x8000000, 176);
        } else {
            composer.U();
            currentModifier = modifier;
            itemViewModel = viewModel;
        }
        ez2 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new eh3(sharedTransitionScope, currentModifier, todo, onClick, dragHandleModifierKey, onLongClick, itemViewModel, changed);
        }
    }

    /**
     * The editor body shared by the item list and the floating button. It first settles its nine
     * arguments against the changed and changed1 masks and applies defaults. It then resolves the
     * remembered state holders and launches keyed effects for drag values, focus, deletion, save
     * failure and tag errors. Next it registers a q44 action through z00.a and lays out the ta0.j
     * scaffold. Finally it shows the discard dialog and, when requested, the delete confirmation.
     */
    public static final void TodoEditorContent(b82 modifier, Todo todo, i81 onBack, i81 onDelete, boolean isReorderMode, String dragHandleModifierKey, String dragModifier, Long dragOffsetY, TodoEditorViewModel viewModel, v91 composer, int changed, int changed1) {
        TodoEditorViewModel currentViewModel = viewModel;
        composer.d0(-1450830756);
        int modifierDefault = changed1 & 1;
        int dirty;
        b82 currentModifier = modifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int todoDefault = changed1 & 2;
        if (todoDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.f(todo) : composer.h(todo)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onBack) ? 256 : 128;
        }
        i81 currentOnDelete = onDelete;
        if ((changed & 0xc00) == 0) {
            // When onDelete is defaulted, the comparison is skipped and the slot reads 1024.
            dirty |= (changed1 & 8) == 0 && composer.h(onDelete) ? 2048 : 1024;
        }
        int reorderDefault = changed1 & 0x10;
        if (reorderDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.g(isReorderMode) ? 16384 : 8192;
        }
        int keyDefault = changed1 & 0x20;
        if (keyDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composer.f(dragHandleModifierKey) ? 131072 : 65536;
        }
        int dragModifierDefault = changed1 & 0x40;
        String currentDragModifier = dragModifier;
        if (dragModifierDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.f(dragModifier) ? 1048576 : 524288;
        }
        int offsetDefault = changed1 & 0x80;
        if (offsetDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.f(dragOffsetY) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            // A defaulted view model reads 33554432; otherwise f or h decides, chosen by bit
            // 0x8000000 of changed.
            dirty |= (changed1 & 0x100) == 0 && ((0x8000000 & changed) == 0 ? composer.f(viewModel) : composer.h(viewModel)) ? 67108864 : 33554432;
        }
        Todo currentTodo = todo;
        String currentKey = dragHandleModifierKey;
        Long currentOffset = dragOffsetY;
        // 38347922 is 0x2492492; composer.R receives the low bit and whether the masked dirty
        // value differs from it.
        if (composer.R(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            composer.W();
            pa4 empty = m60.a;
            // On the reuse path the onDelete and viewModel slots are cleared when those arguments
            // were defaulted, so the later tests compare the values again instead of relying on
            // fixed bits.
            if ((changed & 1) != 0 && !composer.z()) {
                composer.U();
                if ((changed1 & 8) != 0) {
                    dirty &= ~0x1c00;
                }
                if ((changed1 & 0x100) != 0) {
                    dirty &= 0xf1ffffff;
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = y72.h;
                }
                if (todoDefault != 0) {
                    currentTodo = null;
                }
                if ((changed1 & 8) != 0) {
                    dirty &= ~0x1c00;
                    // onDelete defaults to onBack
                    currentOnDelete = onBack;
                }
                if (reorderDefault != 0) {
                    isReorderMode = false;
                }
                if (keyDefault != 0) {
                    // With no key supplied the drag handle key becomes the empty string, not null.
                    currentKey = "";
                }
                if (dragModifierDefault != 0) {
                    currentDragModifier = null;
                }
                if (offsetDefault != 0) {
                    currentOffset = null;
                }
                if ((changed1 & 0x100) != 0) {
                    boolean todoChanged = (dirty & 0x70) == 32 || (dirty & 0x40) != 0 && composer.h(currentTodo);
                    Object factory = composer.M();
                    if (todoChanged || factory == empty) {
                        factory = new k44(currentTodo, (byte) 1);
                        composer.l0(factory);
                    }
                    i81 parameters = (i81) factory;
                    gs4 owner = (gs4) composer.j(g02.a);
                    if (owner == null) {
                        gl.n("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return;
                    }
                    wc0 extras = e32.m(owner);
                    k83 koinScope = xo1.a(composer);
                    currentViewModel = (TodoEditorViewModel) e70.b0(g03.a(TodoEditorViewModel.class), owner.j(),
                            extras, koinScope, parameters);
                    // Clearing 0xE000000 after resolving leaves the view model slot at zero, so
                    // every vmMask test below falls back to composer.h on the resolved instance.
                    dirty &= 0xf1ffffff;
                }
            }
            composer.r();
            gb2 uiState = w70.u(currentViewModel.uiState, composer);
            Object M = composer.M();
            if (M == empty) {
                M = new h51();
                composer.l0(M);
            }
            // focusRequester goes to the focus effect, the q44 action, the top bar and the item
            // content, while subtaskFocusRequester goes only to the item content.
            h51 focusRequester = (h51) M;
            Object M1 = composer.M();
            if (M1 == empty) {
                M1 = new h51();
                composer.l0(M1);
            }
            h51 subtaskFocusRequester = (h51) M1;
            qv1 listState = rv1.a(0, 3, composer);
            Object M2 = composer.M();
            if (M2 == empty) {
                M2 = ok0.I(composer);
                composer.l0(M2);
            }
            hc0 scope = (hc0) M2;
            ip3 keyboardController = (ip3) composer.j(h70.s);
            Object M3 = composer.M();
            if (M3 == empty) {
                M3 = new vn3();
                composer.l0(M3);
            }
            vn3 snackbarController = (vn3) M3;
            String retryLabel = yb3.w(R.string.overview_retry, composer);
            String saveErrorMessage = yb3.w(R.string.error_task_save, composer);
            String tagChangeFailedMessage = yb3.w(R.string.tag_change_failed, composer);
            String undoLabel = yb3.w(R.string.widget_undo, composer);
            String subtaskRemovedMessage = yb3.w(R.string.editor_subtask_removed, composer);
            String subtasksAddedMessage = yb3.w(R.string.editor_subtasks_added, composer);
            Object M4 = composer.M();
            if (M4 == empty) {
                M4 = new hz3((byte) 21);
                composer.l0(M4);
            }
            // aa0.T gets an empty input array and a remembered factory, hz3 with tags 21, 22 and
            // 23 for these three values. contentState differs: its t72 factory object is rebuilt
            // whenever composer.f reports a new uiState.
            gb2 showDiscardDialog = (gb2) aa0.T(new Object[0], (i81) M4, composer, 48);
            Object M5 = composer.M();
            if (M5 == empty) {
                M5 = new hz3((byte) 22);
                composer.l0(M5);
            }
            gb2 showTitleError = (gb2) aa0.T(new Object[0], (i81) M5, composer, 48);
            Object M6 = composer.M();
            if (M6 == empty) {
                M6 = ib3.s(Boolean.FALSE);
                composer.l0(M6);
            }
            // menuExpanded is a plain ib3.s(false) value kept in a slot, without aa0.T.
            gb2 menuExpanded = (gb2) M6;
            boolean uiStateChangedForContent = composer.f(uiState);
            Object M7 = composer.M();
            if (uiStateChangedForContent || M7 == empty) {
                M7 = new t72(uiState, (byte) 10);
                composer.l0(M7);
            }
            gb2 contentState = (gb2) aa0.T(new Object[0], (i81) M7, composer, 0);
            Object M8 = composer.M();
            if (M8 == empty) {
                M8 = new hz3((byte) 23);
                composer.l0(M8);
            }
            gb2 subtaskEditState = (gb2) aa0.T(new Object[0], (i81) M8, composer, 48);
            Boolean reorderKey = isReorderMode;
            // bits that tell whether the view model argument is known to have changed
            int vmMask = 0xe000000 & dirty ^ 0x6000000;
            // Worked values for the view model slot. Bits 0x2000000 give vmMask 0x4000000, which
            // is not above 67108864, and the slot is not 0x4000000, so the model counts as
            // unchanged. Bits 0x4000000 count as changed directly. Bits 0 give 0x6000000, so
            // composer.h decides. The same expression repeats in later tests.
            boolean initChanged = (vmMask > 67108864 && composer.h(currentViewModel) || (dirty & 0x6000000) == 67108864)
                    | (0x70000 & dirty) == 131072 | (0x1c00000 & dirty) == 8388608;
            Object M9 = composer.M();
            if (initChanged || M9 == empty) {
                // eg0 is rebuilt when the view model changes, the key slot reads 131072 or the
                // offset slot reads 8388608; ok0.n keys it by reorder mode, key and offset.
                M9 = new eg0(currentViewModel, currentKey, currentOffset, null, (byte) 6);
                composer.l0(M9);
            }
            x81 initEffect = (x81) M9;
            // Shifting by 15 brings the dragModifier slot (0x380000) down to 0x70, the second slot
            // of d83.h below; e.g. 1048576 becomes 32.
            int shiftedDirty = dirty >> 15;
            ok0.n(reorderKey, currentKey, currentOffset, initEffect, composer);
            // The focus key is true whenever reorder mode is on, so the state's autoFocus matters
            // only outside reorder mode.
            Boolean focusKey = isReorderMode || ((TodoEditorUiState) uiState.getValue()).autoFocus;
            // k82 is rebuilt when the isReorderMode slot reads 16384 or uiState changes.
            boolean focusChanged = (0xe000 & dirty) == 16384 | composer.f(uiState);
            Object M10 = composer.M();
            if (focusChanged || M10 == empty) {
                M10 = new k82(isReorderMode, focusRequester, uiState, null);
                composer.l0(M10);
            }
            ok0.m((x81) M10, composer, focusKey);
            // Keyed by uiState.deleted. mb0 captures the resolved onDelete, which equals onBack
            // when onDelete was defaulted.
            Boolean deletedKey = ((TodoEditorUiState) uiState.getValue()).deleted;
            boolean uiStateChanged = composer.f(uiState);
            int todoBits = dirty & 0x70;
            boolean deletedChanged = (todoBits == 32 || (dirty & 0x40) != 0 && composer.h(currentTodo)) | uiStateChanged;
            // The onDelete test mirrors the view model one: a cleared slot gives (0 ^ 0xc00) =
            // 3072, which exceeds 2048, so composer.f decides, while a slot of 2048 counts as
            // changed directly.
            deletedChanged = deletedChanged
                    | (vmMask > 67108864 && composer.h(currentViewModel) || (dirty & 0x6000000) == 67108864)
                    | ((dirty & 0x1c00 ^ 0xc00) > 2048 && composer.f(currentOnDelete) || (dirty & 0xc00) == 2048);
            Object M11 = composer.M();
            if (deletedChanged || M11 == empty) {
                M11 = new mb0(currentTodo, currentViewModel, currentOnDelete, uiState, null);
                composer.l0(M11);
            }
            ok0.m((x81) M11, composer, deletedKey);
            // Keyed by uiState.saveFailed. The ha object, tag 8, carries the snackbar controller,
            // the error and retry strings, the view model and the state.
            Boolean saveFailedKey = ((TodoEditorUiState) uiState.getValue()).saveFailed;
            boolean saveFailedChanged = composer.f(uiState) | composer.f(saveErrorMessage) | composer.f(retryLabel);
            saveFailedChanged = saveFailedChanged
                    | (vmMask > 67108864 && composer.h(currentViewModel) || (dirty & 0x6000000) == 67108864);
            Object M12 = composer.M();
            if (saveFailedChanged || M12 == empty) {
                M12 = new ha(snackbarController, saveErrorMessage, retryLabel, currentViewModel, uiState, null, (byte) 8);
                composer.l0(M12);
            }
            ok0.m((x81) M12, composer, saveFailedKey);
            boolean tagErrorChanged = (vmMask > 67108864 && composer.h(currentViewModel) || (dirty & 0x6000000) == 67108864)
                    | composer.f(tagChangeFailedMessage);
            Object M13 = composer.M();
            if (tagErrorChanged || M13 == empty) {
                M13 = new e53(currentViewModel, snackbarController, tagChangeFailedMessage, null, (byte) 14);
                composer.l0(M13);
            }
            // Not keyed by a UI flag: ok0.o takes the view model and the failure string as keys.
            ok0.o(currentViewModel, tagChangeFailedMessage, (x81) M13, composer);
            boolean backChanged = composer.f(uiState) | (todoBits == 32 || (dirty & 0x40) != 0 && composer.h(currentTodo))
                    | (vmMask > 67108864 && composer.h(currentViewModel) || (dirty & 0x6000000) == 67108864)
                    | composer.f(showDiscardDialog);
            int onBackBits = dirty & 0x380;
            backChanged = backChanged | onBackBits == 256 | composer.f(showTitleError) | composer.h(scope)
                    | composer.f(listState) | composer.f(keyboardController);
            Object M14 = composer.M();
            if (backChanged || M14 == empty) {
                M14 = new q44(currentTodo, currentViewModel, onBack, scope, uiState, showDiscardDialog, showTitleError,
                        listState, focusRequester, keyboardController, (byte) 0);
                composer.l0(M14);
            }
            z00.a(false, (i81) (i91) M14, composer, 0, 1);
            // The modifier is chained through jy4.P with jy4.T. The top bar, fab, snackbar host
            // and content are each wrapped by d52.M with their own integer key.
            b82 screenModifier = jy4.P(currentModifier, jy4.T);
            z40 topBar = d52.M(-720262376, new lg3(currentTodo, currentViewModel, onBack, uiState, showDiscardDialog,
                    showTitleError, scope, listState, keyboardController, focusRequester, menuExpanded), composer);
            z40 fab = d52.M(41618935, new c44(currentTodo, currentViewModel, showTitleError, uiState,
                    snackbarController, (byte) 1), composer);
            z40 snackbarHost = d52.M(803500246, new eg3(snackbarController, (byte) 4), composer);
            b44 itemContent = new b44(scope, currentViewModel, focusRequester, subtaskFocusRequester, listState,
                    uiState, showTitleError, contentState, subtaskEditState, snackbarController, keyboardController,
                    currentTodo, subtaskRemovedMessage, undoLabel, subtasksAddedMessage);
            z40 content = d52.M(887557613, itemContent, composer);
            ta0.j(screenModifier, topBar, fab, snackbarHost, null, 0, 0L, 0L, null, content, composer, 805309872, 496);
            // The discard dialog's confirm action ut receives onBack and the flag, while its
            // dismiss action jz3 receives only the flag.
            boolean discardVisible = (Boolean) showDiscardDialog.getValue();
            String discardMessage = yb3.w(R.string.tip_discard_changes, composer);
            boolean discardConfirmChanged = composer.f(showDiscardDialog) | onBackBits == 256;
            Object M15 = composer.M();
            if (discardConfirmChanged || M15 == empty) {
                M15 = new ut(onBack, showDiscardDialog, (byte) 9);
                composer.l0(M15);
            }
            i81 onDiscardConfirm = (i81) M15;
            boolean discardDismissChanged = composer.f(showDiscardDialog);
            Object M16 = composer.M();
            if (discardDismissChanged || M16 == empty) {
                M16 = new jz3(showDiscardDialog, (byte) 13);
                composer.l0(M16);
            }
            ea0.c(null, discardVisible, R.drawable.ic_undo, null, discardMessage, null, false, null, null,
                    onDiscardConfirm, (i81) M16, composer, 0, 489);
            if (((TodoEditorUiState) uiState.getValue()).showDeleteConfirm && currentTodo != null) {
                composer.b0(-1429177670);
                Object M17 = composer.M();
                if (M17 == empty) {
                    M17 = ib3.s(Boolean.FALSE);
                    composer.l0(M17);
                }
                // deleteInProgress is shared by the h44 select callback and the jk confirm
                // callback.
                gb2 deleteInProgress = (gb2) M17;
                List todos = z00.F(currentTodo);
                boolean selectChanged = vmMask > 67108864 && composer.h(currentViewModel)
                        || (dirty & 0x6000000) == 67108864;
                Object M18 = composer.M();
                if (selectChanged || M18 == empty) {
                    M18 = new h44(currentViewModel, deleteInProgress, (byte) 0);
                    composer.l0(M18);
                }
                t81 onSelect = (t81) M18;
                boolean confirmChanged = onBackBits == 256
                        | (vmMask > 67108864 && composer.h(currentViewModel) || (dirty & 0x6000000) == 67108864);
                Object M19 = composer.M();
                if (confirmChanged || M19 == empty) {
                    M19 = new jk(currentViewModel, onBack, deleteInProgress, (byte) 26);
                    composer.l0(M19);
                }
                i81 onConfirmDelete = (i81) M19;
                boolean dismissChanged = vmMask > 67108864 && composer.h(currentViewModel)
                        || (dirty & 0x6000000) == 67108864;
                Object M20 = composer.M();
                if (dismissChanged || M20 == empty) {
                    M20 = new a8(0, currentViewModel, TodoEditorViewModel.class, "hideDeleteConfirmDialog",
                            "hideDeleteConfirmDialog()V", 0, (byte) 17);
                    composer.l0(M20);
                }
                i81 onDismissDelete = (i81) (i91) M20;
                d83.h(todos, currentDragModifier, onSelect, onConfirmDelete, onDismissDelete, null, composer,
                        shiftedDirty & 0x70);
                composer.q(false);
            } else {
                composer.b0(-1428827866);
                composer.q(false);
            }
        } else {
            composer.U();
        }
        ez2 restartScope = composer.t();
        if (restartScope != null) {
            // le captures the resolved values, with defaults applied and the view model resolved,
            // together with the original changed and changed1 masks.
            restartScope.d = new le(currentModifier, currentTodo, onBack, currentOnDelete, isReorderMode, currentKey, currentDragModifier, currentOffset, currentViewModel, changed, changed1);
        }
    }

    /**
     * Turns typed text into subtask inputs. With hasNewlines the text goes through e10 and two ck0
     * steps (tags 4 and 5), and xd3.A materializes the result. Otherwise the vr3.z0 form of the
     * whole text becomes one entry, dropped when empty. All inputs reach the view model in one
     * updateState call. A job through nc4.N starts only when more than one input was added.
     */
    public static final void createSubtasksFromText(TodoEditorViewModel viewModel, h51 focusRequester, ip3 keyboardController, hc0 scope, vn3 snackbarController, String restoreMessage, String addImageMessage, String subtaskText, boolean hasNewlines) {
        Iterable texts;
        if (hasNewlines) {
            e10 lines = new e10(subtaskText, (byte) 2);
            ck0 firstStep = new ck0((byte) 4);
            hn0 firstPass = new hn0(lines, firstStep, (byte) 4);
            ck0 secondStep = new ck0((byte) 5);
            texts = xd3.A(new hn0(firstPass, secondStep, (byte) 2));
        } else {
            Iterable single = z00.F(vr3.z0(subtaskText).toString());
            ArrayList itemTexts = new ArrayList<>();
            for (Object text : single) {
                if (((String) text).length() > 0) {
                    itemTexts.add(text);
                }
            }
            texts = itemTexts;
        }
        ArrayList itemTexts2 = new ArrayList<>(z00.u(texts, 10));
        int i = 0;
        for (Object text : texts) {
            int i2 = i + 1;
            // The index turns negative only after Integer.MAX_VALUE items; z00.Q() is then called,
            // and throw null raises NullPointerException if it returns.
            if (i < 0) {
                z00.Q();
                throw null;
            }
            String it = (String) text;
            SubtaskInput input;
            // Only the first text gets type 2 and the current sessionId; later texts get type 6
            // with no id. Three lines give [2 with sessionId, 6, 6].
            if (i == 0) {
                String inputId = viewModel.sessionId;
                input = new SubtaskInput(2, it, inputId);
            } else {
                input = new SubtaskInput(6, it, null);
            }
            itemTexts2.add(input);
            i = i2;
        }
        // The new random sessionId is stored after the first input has taken the old one, so the
        // next call uses a different id. With no inputs, neither the id nor the state changes.
        if (!itemTexts2.isEmpty()) {
            String inputId2 = UUID.randomUUID().toString();
            viewModel.sessionId = inputId2;
            viewModel.updateState(new j9(itemTexts2, (byte) 3));
        }
        // These focus and keyboard steps run even when no input was produced.
        h51.a(focusRequester);
        if (keyboardController != null) {
            ((zm0) keyboardController).b();
        }
        // The ha job, tag 9, receives both strings, the view model and the full input list; a
        // single input starts no job.
        if (itemTexts2.size() > 1) {
            nc4.N(scope, null, null, new ha(snackbarController, restoreMessage, addImageMessage, viewModel, itemTexts2, null, (byte) 9), 3);
        }
    }

    public static final void onDoneClicked(hc0 scope, TodoEditorViewModel viewModel, h51 focusRequester, i81 onBack, qv1 listState, gb2 uiState, gb2 showDiscardDialog, gb2 showTitleError, ip3 keyboardController, Todo todo) {
        if (((TodoEditorUiState) uiState.getValue()).saving) {
            return;
        }
        if (todo == null) {
            if (viewModel.hasUnsavedChanges()) {
                showDiscardDialog.setValue(Boolean.TRUE);
                return;
            }
            onBack.a();
            return;
        }
        if (((TodoEditorUiState) uiState.getValue()).saveFailed) {
            showDiscardDialog.setValue(Boolean.TRUE);
            return;
        }
        if (vr3.m0(((TodoEditorUiState) uiState.getValue()).title)) {
            showTitleError.setValue(Boolean.TRUE);
            nc4.N(scope, null, null, new e53(listState, focusRequester, keyboardController, null, (byte) 15), 3);
            return;
        }
        viewModel.markAsLoaded();
    }

    /**
     * Picks a color value, builds a w10 scheme through un4.s0, optionally passes it through un4.c,
     * and renders content with it through c52.a. Enum arguments are compared by ordinal, with -1
     * standing for null. indeterminate is consulted only when color is null.
     */
    public static final void ProgressBar(f10 color, boolean strokeCap, boolean applyContentPadding, en2 padding, va0 variant, boolean indeterminate, b20 shape, int opacity, boolean spin, z40 content, v91 composer, int changed, int changed1) {
        composer.d0(890620593);
        int dirty = changed | (composer.f(color) ? 4 : 2) | (composer.g(strokeCap) ? 32 : 16)
                | (composer.g(applyContentPadding) ? 256 : 128);
        int missing = -1;
        dirty = dirty | (composer.d(padding == null ? -1 : padding.ordinal()) ? 2048 : 1024)
                | (composer.d(variant == null ? -1 : variant.ordinal()) ? 16384 : 8192);
        int indeterminateDefault = changed1 & 0x20;
        if (indeterminateDefault != 0) {
            dirty |= 0x30000;
        } else {
            dirty |= composer.g(indeterminate) ? 131072 : 65536;
        }
        // 0x6c00000 forces the opacity and spin slots without comparing them.
        dirty = dirty | (composer.d(shape != null ? shape.ordinal() : missing) ? 1048576 : 524288) | 0x6c00000;
        if (composer.R(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            composer.W();
            if ((changed & 1) != 0 && !composer.z()) {
                composer.U();
            } else {
                // On this path spin always becomes true and opacity 1, whatever was passed; only
                // indeterminate honours its default bit.
                if (indeterminateDefault != 0) {
                    indeterminate = true;
                }
                spin = true;
                opacity = 1;
            }
            composer.r();
            long colorValue;
            if (color == null) {
                composer.b0(1187916782);
                colorValue = n83.G(indeterminate, composer);
                composer.q(false);
            } else {
                composer.b0(1187916100);
                composer.q(false);
                colorValue = color.a;
            }
            // dirty >> 3 & 0x70000 moves shape's slot (0x380000) into the sixth slot of un4.s0, so
            // 1048576 becomes 131072. dirty & 0x1ff0 forwards strokeCap, applyContentPadding and
            // padding in place. 0x180000 is ORed in for the opacity slot.
            w10 colorScheme = un4.s0(colorValue, strokeCap, applyContentPadding, padding, variant.h, shape, opacity,
                    composer, dirty >> 3 & 0x70000 | dirty & 0x1ff0 | 0x180000, 0);
            // The two branches open b0 with different keys, and the single q(false) after the if
            // closes whichever was opened.
            if (spin) {
                composer.b0(1187929136);
                colorScheme = un4.c(colorScheme, composer);
            } else {
                composer.b0(1187930300);
            }
            composer.q(false);
            c52.a(colorScheme, yj4.a, content, composer, 24576);
        } else {
            composer.U();
        }
        ez2 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new lc4(color, strokeCap, applyContentPadding, padding, variant, indeterminate, shape, opacity, spin, content, changed, changed1);
        }
    }

    /**
     * Gathers u74 items and filters into t74 through dc3.L with x74.a, then copies the accepted
     * items into a new list while normalizing g84.b separators. The view wrapped in v74 is created
     * once per list and cached in result.c.
     */
    public static final v74 createFilterSet(wm0 node) {
        t74 factories = new t74();
        j addFilter = new j(1, factories, t74.class, "addFilter",
                "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, (byte) 20);
        hz2 collector = new hz2(factories, (byte) 26);
        hz2 visitor = new hz2(collector, addFilter);
        dc3.L(node, x74.a, visitor);
        sa2 result = new sa2();
        sa2 items = factories.a;
        Object[] itemArray = items.a;
        int itemCount = items.b;
        Object none = null;
        int i = 0;
        int atStart = 1;
        u74 last = null;
        g84 separator;
        // copies the items that pass every filter, dropping leading, repeated and trailing separators
        while (true) {
            separator = g84.b;
            if (i >= itemCount) {
                break;
            }
            u74 item = (u74) itemArray[i];
            // Traced with every item accepted, [sep, A, sep, sep, B, sep] gives [A, sep, B]. The
            // leading sep is skipped while atStart is 1. The repeated sep is skipped because last
            // is a sep. The trailing one is removed after the loop.
            handled: {
                // Separators bypass the filters; a non-separator is rejected by the first filter
                // returning false.
                if (atStart == 0 || item != separator) {
                    rejected: {
                        if (item != separator || last != separator) {
                            if (item != separator) {
                                sa2 filters = factories.b;
                                Object[] filterArray = filters.a;
                                int filterCount = filters.b;
                                for (int k = 0; k < filterCount; k++) {
                                    if (!(Boolean) ((t81) filterArray[k]).k(item)) {
                                        break rejected;
                                    }
                                }
                            }
                            result.b(item);
                            atStart = 0;
                            last = item;
                            break handled;
                        }
                    }
                    // A rejected item clears atStart but leaves last unchanged. So with X
                    // rejected, [X, sep, B] keeps the sep, and [A, sep, X, sep, B] drops the
                    // second sep.
                    atStart = 0;
                }
            }
            i++;
        }
        // When result.j() is true, null is compared and nothing is removed; otherwise a separator
        // in the last position is removed with m.
        if ((u74) (!result.j() ? result.a[result.b - 1] : none) == separator) {
            result.m(result.b - 1);
        }
        qa2 view = result.c;
        if (view == null) {
            view = new qa2(result, (byte) 0);
            result.c = view;
        }
        return new v74(view);
    }

    /**
     * Builds a StaticLayout for characters 0 to end after checking the integer arguments through
     * yh1.a; whether a failed check stops the build depends on yh1.a. Line spacing is fixed at add
     * 0 and multiplier 1, and indents are cleared.
     */
    public static StaticLayout buildStaticLayout(CharSequence charSequence, TextPaint paint, int width, int end, TextDirectionHeuristic textDirectionHeuristic, Layout.Alignment alignment, int maxLines, TextUtils.TruncateAt truncateAt, int ellipsizedWidth, int justificationMode, boolean includePad, int breakStrategy, int lineBreakStyle, int lineBreakWordStyle, int hyphenationFrequency) {
        if (end < 0) {
            yh1.a("invalid start value");
        }
        int length = charSequence.length();
        // end must lie between 0 and the length inclusive, so for "hello" any value from 0 to 5
        // passes.
        if (end < 0 || end > length) {
            yh1.a("invalid end value");
        }
        if (maxLines < 0) {
            yh1.a("invalid maxLines value");
        }
        if (width < 0) {
            yh1.a("invalid width value");
        }
        if (ellipsizedWidth < 0) {
            yh1.a("invalid ellipsizedWidth value");
        }
        StaticLayout.Builder hyphenationFrequencyBuilder = StaticLayout.Builder.obtain(charSequence, 0, end, paint, width).setTextDirection(textDirectionHeuristic).setAlignment(alignment).setMaxLines(maxLines).setEllipsize(truncateAt).setEllipsizedWidth(ellipsizedWidth).setLineSpacing(0.0f, 1.0f).setIncludePad(includePad).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency);
        hyphenationFrequencyBuilder.setIndents(null, null);
        hyphenationFrequencyBuilder.setJustificationMode(justificationMode);
        // The gates accumulate: on API 35 all three helpers run in the order 28, 33, 35, and
        // lineBreakStyle and lineBreakWordStyle are used only from 33.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            ou2.o(hyphenationFrequencyBuilder);
        }
        if (sdk >= 33) {
            x1.m(hyphenationFrequencyBuilder, lineBreakStyle, lineBreakWordStyle);
        }
        if (sdk >= 35) {
            vs0.d(hyphenationFrequencyBuilder);
        }
        return hyphenationFrequencyBuilder.build();
    }

    /**
     * Produces printable ASCII with backslash escapes. Bytes 7 to 13 and the quote, apostrophe and
     * backslash get named escapes. Other bytes from 32 to 126 are copied, and everything else
     * becomes three octal digits. The initial capacity equals the byte count, which is the exact
     * length only when nothing is escaped.
     */
    public static String escapeBytesToString(uu bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte b = bytes.a(i);
            switch (b) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                default:
                    // The nested switch handles bytes outside 7 to 13, so 34, 39 and 92 are
                    // escaped before the printable range test.
                    switch (b) {
                        case 34:
                            builder.append("\\\"");
                            break;
                        case 39:
                            builder.append("\\'");
                            break;
                        case 92:
                            builder.append("\\\\");
                            break;
                        default:
                            if (b >= 32 && b <= 126) {
                                builder.append((char) b);
                                break;
                            } else {
                                // other bytes become a three-digit octal escape
                                builder.append('\\');
                                // Java bytes are signed, so >>> acts on the sign-extended int and
                                // the masks keep the right digits. Byte 200 is -56 (0xFFFFFFC8),
                                // and (>>>6)&3 = 3, (>>>3)&7 = 1 and &7 = 0 give "\310". Byte 0
                                // gives "\000" and 127 gives "\177".
                                builder.append((char) (((b >>> 6) & 3) + 48));
                                builder.append((char) (((b >>> 3) & 7) + 48));
                                builder.append((char) ((b & 7) + 48));
                                break;
                            }
                    }
            }
        }
        return builder.toString();
    }

    /**
     * Builds a kd2 from x10.c colors with fixed role numbers and caches it in colorScheme.m0.
     * Later calls return that same object, so later changes to the scheme are not reflected. The
     * last two entries pass role 18 through f10.c with 0.38f.
     */
    public static kd2 getOrCreateTextDefaults(w10 colorScheme) {
        kd2 cached = colorScheme.m0;
        if (cached != null) {
            return cached;
        }
        kd2 defaults = new kd2(x10.c(colorScheme, 14), x10.c(colorScheme, 30), x10.c(colorScheme, 14), x10.c(colorScheme, 31), x10.c(colorScheme, 18), x10.c(colorScheme, 18), f10.c(0.38f, x10.c(colorScheme, 18)), f10.c(0.38f, x10.c(colorScheme, 18)));
        colorScheme.m0 = defaults;
        return defaults;
    }

    /**
     * Compares obj by identity with o8.v. On a match it calls gl.n and returns null if gl.n
     * returns. Otherwise it casts, so an object of another type throws ClassCastException.
     */
    public static final ma3 asSegmentOrNull(Object obj) {
        if (obj == o8.v) {
            gl.n("Does not contain segment");
            return null;
        }
        return (ma3) obj;
    }

    /**
     * Reads the g1 stored under vc3.a in node.h and calls its function with an empty list to fill.
     * It returns y00.f0 of that list only when the function returns true. A missing entry, a null
     * function or false gives null.
     */
    public static final gb4 getFirstItemOrNull(xc3 node) {
        ArrayList results = new ArrayList<>();
        kd3 key = vc3.a;
        g1 action = (g1) node.h.g(key);
        if (action != null) {
            t81 function = (t81) action.b;
            if (function != null && (Boolean) function.k(results)) {
                return (gb4) y00.f0(results);
            }
        }
        return null;
    }

    /**
     * For InvocationTargetException the cause is rethrown, wrapped in RuntimeException unless it
     * already is one, so failures inside the invoked method reach the caller. Any other exception,
     * such as a missing field or method, is only logged at verbose level under "Trace", and the
     * method returns normally.
     */
    public static void logReflectionError(String methodName, Exception e) {
        if (e instanceof InvocationTargetException) {
            Throwable cause = e.getCause();
            if (!(cause instanceof RuntimeException)) {
                throw new RuntimeException(cause);
            }
            throw ((RuntimeException) cause);
        }
        Log.v("Trace", "Unable to call " + methodName + " via reflection", e);
    }

    /**
     * Checks in priority order. First come an error while online and conflicts from un4.a0. Then
     * come the offline and connection split, the server check, connection, pending work,
     * confirmation age and ongoing sync.
     */
    public static final SyncStatus computeSyncStatus(SyncState state, long now) {
        SyncEngineState engine = state.engine;
        boolean offline = state.offline;
        String error = state.error;
        SyncStatus errorStatus = SyncStatus.ERROR;
        // An error other than "offline" returns ERROR here only when state.offline is false; with
        // offline true, no path below returns ERROR.
        if (error != null && !error.equals("offline") && !offline) {
            return errorStatus;
        }
        ArrayList conflicts = un4.a0(engine);
        boolean connected = engine.connected;
        if (!conflicts.isEmpty()) {
            return SyncStatus.CONFLICT;
        }
        SyncStatus offlineStatus = SyncStatus.OFFLINE;
        // The detailed checks run when the state is online and z00.q(error, "offline") is false,
        // or whenever the engine is disconnected. Offline with a live connection gives OFFLINE.
        if (!offline && !z00.q(error, "offline") || !connected) {
            ServerCheckState serverCheck = state.serverCheck;
            if (!serverCheck.checked) {
                return SyncStatus.CHECKING;
            }
            if (!connected) {
                return SyncStatus.DISCONNECTED;
            }
            if (offline) {
                return offlineStatus;
            }
            if (error != null) {
                return errorStatus;
            }
            // Pending work, either the pendingChanges flag or a positive pendingCount, gives
            // PENDING before confirmation is considered.
            if (!state.pendingChanges) {
                int pendingCount = engine.pendingCount;
                if (pendingCount <= 0) {
                    boolean confirmed = serverCheck.confirmed;
                    SyncStatus unconfirmed = SyncStatus.UNCONFIRMED;
                    // An unconfirmed check that was attempted (lastAttemptAt above 0) gives
                    // UNCONFIRMED, while one never attempted falls through to the syncing test.
                    if (!confirmed && serverCheck.lastAttemptAt > 0L) {
                        return unconfirmed;
                    }
                    if (confirmed) {
                        // a confirmation older than two minutes is stale
                        long elapsed = now - serverCheck.lastConfirmedAt;
                        // With lastConfirmedAt 50000, now 170000 gives 120000 and stays fresh,
                        // while 170001 gives 120001 and is STALE. A now earlier than the
                        // confirmation gives a negative elapsed, which is STALE too.
                        if (0L > elapsed || elapsed >= 120001L) {
                            return SyncStatus.STALE;
                        }
                    }
                    if (state.syncing) {
                        return SyncStatus.SYNCING;
                    }
                    // pendingCount is at most 0 here, so only exactly 0 with a confirmed check
                    // gives SYNCED; a negative count falls through to UNCONFIRMED.
                    if (confirmed && pendingCount >= 0) {
                        return SyncStatus.SYNCED;
                    }
                    return unconfirmed;
                }
            }
            return SyncStatus.PENDING;
        }
        return offlineStatus;
    }

    /**
     * Identity test against the same o8.v marker that asSegmentOrNull rejects.
     */
    public static final boolean isSentinel(Object obj) {
        return obj == o8.v;
    }

    /**
     * From API 29 the answer comes from gh4.c(); below that, Trace.isTagEnabled is reached by
     * reflection with handles cached in the static fields. A lookup failure makes the result
     * false.
     */
    public static boolean isTraceTagEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return gh4.c();
        }
        try {
            // below API 29 the check is only reachable through reflection
            Method method = isTagEnabledMethod;
            if (method == null) {
                // traceTagApp is assigned before isTagEnabledMethod, so once the handle is cached
                // the tag value is already present.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                method = Trace.class.getMethod("isTagEnabled", Long.TYPE);
                isTagEnabledMethod = method;
            }
            // An InvocationTargetException from this call is rethrown by logReflectionError rather
            // than turned into false.
            return (Boolean) method.invoke(null, traceTagApp);
        } catch (Exception e) {
            logReflectionError("isTagEnabled", e);
            return false;
        }
    }

    /**
     * Prefixes "syncStatus" to the lower-cased enum name with its first letter upper-cased.
     * Locale.ROOT keeps the result independent of the device locale. SYNCED gives
     * "syncStatusSynced".
     */
    public static final String getSyncStatusKey(SyncStatus status) {
        String lowerCase = status.name().toLowerCase(Locale.ROOT);
        if (lowerCase.length() <= 0) {
            return "syncStatus".concat(lowerCase);
        }
        String upperCase = String.valueOf(lowerCase.charAt(0)).toUpperCase(Locale.ROOT);
        String substring = lowerCase.substring(1);
        return "syncStatus" + upperCase + substring;
    }

    /**
     * Remembers a state created once from initialValue and a bp3 object holding the flow and that
     * state. The bp3 object is rebuilt when composer.h reports a different flow, and ok0.m keys it
     * by the constant vl4.a. The same state instance is returned on every call.
     */
    public static final gb2 rememberStateFlow(x81 flow, v91 composer, Object initialValue) {
        Object remembered = composer.M();
        pa4 empty = m60.a;
        if (remembered == empty) {
            remembered = ib3.s(initialValue);
            composer.l0(remembered);
        }
        gb2 state = (gb2) remembered;
        boolean flowChanged = composer.h(flow);
        Object producer = composer.M();
        if (flowChanged || producer == empty) {
            producer = new bp3(flow, state, null, (byte) 0);
            composer.l0(producer);
        }
        ok0.m((x81) producer, composer, vl4.a);
        return state;
    }

    /**
     * Scans getLayoutNodeToHolder() linearly for the first entry whose oq1 key has i equal to
     * nodeId. qy2.c() is called only when such an entry exists and its value is non-null; with no
     * match nothing happens.
     */
    public static final void notifyNodeHolderChanged(dd view, int nodeId) {
        Iterator iterator = ((Iterable) view.getLayoutNodeToHolder().entrySet()).iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (((oq1) ((Map.Entry) found).getKey()).i != nodeId);
        Map.Entry entry = (Map.Entry) found;
        if (entry != null) {
            if (entry.getValue() != null) {
                qy2.c();
            }
        }
    }
}
