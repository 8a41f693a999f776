/*
 * Shows the images of a task or of one of its steps as a row of thumbnails; the editor can add
 * images from the photo picker and remove them. A picked image is decoded at most 1600 px on its
 * longer side and stored as Base64 WebP, shrunk by quarters until it fits 90,000 bytes, which is
 * what the sync rules accept.
 */
package cn.draratix.todo.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import studio.beldavan.vervetwodo.integration.TaskImage

/**
 * @param step The step the images belong to ("" for the task itself); only those are shown and
 * new ones are added to it.
 * @param stepDescription What the images show, read out with each of them.
 * @param onAdd Shows the add button; null for a read-only row.
 * @param onRemove Shows a remove button on each image, called with the image id.
 */
@Composable
fun TaskImages(
    images: List<TaskImage>,
    step: String,
    stepDescription: String,
    onAdd: ((TaskImage) -> Unit)? = null,
    onRemove: ((String) -> Unit)? = null,
) {
    val shown = images.filter { it.step == step }
    if (shown.isEmpty() && onAdd == null) return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var loading by remember { mutableStateOf(false) }
    var failed by remember { mutableStateOf(false) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri == null || onAdd == null) return@rememberLauncherForActivityResult
        loading = true
        scope.launch {
            val data = withContext(Dispatchers.Default) { runCatching { encodeImage(context, uri) }.getOrNull() }
            loading = false
            failed = data == null
            if (data != null) onAdd(TaskImage(UUID.randomUUID().toString(), step, data))
        }
    }
    val description = "${stringResource(R.string.task_image_label)} $stepDescription".trim()
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        items(shown, key = { it.id }) { image ->
            val bitmap = remember(image.data) {
                runCatching {
                    val bytes = Base64.decode(image.data, Base64.NO_WRAP)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                }.getOrNull()
            }
            Box(Modifier.size(96.dp).clip(RoundedCornerShape(12.dp))) {
                if (bitmap != null) {
                    Image(bitmap, description, Modifier.size(96.dp), contentScale = ContentScale.Crop)
                } else {
                    Text(stringResource(R.string.task_image_invalid), Modifier.align(Alignment.Center))
                }
                if (onRemove != null) {
                    FilledTonalIconButton(onClick = { onRemove(image.id) }, modifier = Modifier.align(Alignment.TopEnd)) {
                        Icon(painterResource(R.drawable.ic_close), stringResource(R.string.task_image_remove))
                    }
                }
            }
        }
        if (onAdd != null) {
            item {
                OutlinedButton(
                    onClick = {
                        picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    },
                    enabled = !loading,
                ) {
                    Text(
                        stringResource(
                            when {
                                loading -> R.string.task_image_loading
                                failed -> R.string.task_image_invalid
                                else -> R.string.task_image_add
                            }
                        )
                    )
                }
            }
        }
    }
}

/**
 * Reads the picked image and returns it as Base64 WebP of at most 90,000 bytes.
 */
private fun encodeImage(context: Context, uri: Uri): String {
    val resolver = context.contentResolver
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
    require(options.outWidth > 0 && options.outHeight > 0)
    options.inJustDecodeBounds = false
    options.inSampleSize = 1
    while (maxOf(options.outWidth, options.outHeight) / options.inSampleSize > 1600) options.inSampleSize *= 2
    var bitmap = checkNotNull(resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) })
    val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
    while (true) {
        val out = ByteArrayOutputStream()
        check(bitmap.compress(format, 82, out))
        if (out.size() <= 90_000) {
            bitmap.recycle()
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        }
        val smaller = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width * 3 / 4), maxOf(1, bitmap.height * 3 / 4), true)
        bitmap.recycle()
        bitmap = smaller
    }
}
