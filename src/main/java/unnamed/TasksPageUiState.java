/*
 * Immutable value for the tasks page: tag colours, task list, selected IDs, search and selection
 * flags, query text and the delete-dialog flag. The no-argument constructor supplies fixed
 * defaults, with both mode flags false, an empty query and the dialog hidden. equals compares all
 * seven fields, hashCode folds them in declaration order, and toString prints each one as
 * name=value.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TasksPageUiState {


    public final Map tagColors;


    public final List originalTaskList;


    public final Set selectedTaskIds;


    public final boolean inSearchMode;


    public final boolean inSelectionMode;


    public final String searchQuery;


    public final boolean showDeleteConfirmDialog;


    public TasksPageUiState() {
        this(DefaultFilter.h, wv0.h, EmptySetValue.h, false, false, "", false);
    }

    /**
     * getClass on tagColors, selectedTaskIds and searchQuery throws NullPointerException for a
     * null argument before any field is set.
     */
    public TasksPageUiState(Map tagColors, List originalTaskList, Set selectedTaskIds, boolean inSearchMode, boolean inSelectionMode, String searchQuery, boolean showDeleteConfirmDialog) {
        tagColors.getClass();
        selectedTaskIds.getClass();
        searchQuery.getClass();
        this.tagColors = tagColors;
        this.originalTaskList = originalTaskList;
        this.selectedTaskIds = selectedTaskIds;
        this.inSearchMode = inSearchMode;
        this.inSelectionMode = inSelectionMode;
        this.searchQuery = searchQuery;
        this.showDeleteConfirmDialog = showDeleteConfirmDialog;
    }

    @Override
    public final boolean equals(Object o) {
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this == o) {
            return true;
        }
        if (!(o instanceof TasksPageUiState)) {
            return false;
        }
        TasksPageUiState other = (TasksPageUiState) o;
        if (!ObjectsUtil.i(this.tagColors, other.tagColors)) {
            return false;
        }
        if (!ObjectsUtil.i(this.originalTaskList, other.originalTaskList)) {
            return false;
        }
        if (!ObjectsUtil.i(this.selectedTaskIds, other.selectedTaskIds)) {
            return false;
        }
        if (this.inSearchMode != other.inSearchMode) {
            return false;
        }
        if (this.inSelectionMode != other.inSelectionMode) {
            return false;
        }
        if (!ObjectsUtil.i(this.searchQuery, other.searchQuery)) {
            return false;
        }
        return this.showDeleteConfirmDialog == other.showDeleteConfirmDialog;
    }

    @Override
    public final int hashCode() {
        // 31 is the multiplier passed to each helper, and the dialog flag's Boolean.hashCode is
        // added last.
        int hashCode = this.tagColors.hashCode() * 31;
        int i = HashUtil.listHash(this.originalTaskList, hashCode, 31);
        int i2 = FlagsUtil.booleanHash(FlagsUtil.booleanHash((this.selectedTaskIds.hashCode() + i) * 31, 31, this.inSearchMode), 31, this.inSelectionMode);
        return Boolean.hashCode(this.showDeleteConfirmDialog) + HashUtil.stringHash(i2, 31, this.searchQuery);
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TasksPageUiState(tagColors=");
        sb.append(this.tagColors);
        sb.append(", originalTaskList=");
        sb.append(this.originalTaskList);
        sb.append(", selectedTaskIds=");
        sb.append(this.selectedTaskIds);
        sb.append(", inSearchMode=");
        sb.append(this.inSearchMode);
        sb.append(", inSelectionMode=");
        sb.append(this.inSelectionMode);
        sb.append(", searchQuery=");
        sb.append(this.searchQuery);
        sb.append(", showDeleteConfirmDialog=");
        sb.append(this.showDeleteConfirmDialog);
        sb.append(")");
        return sb.toString();
    }
}
