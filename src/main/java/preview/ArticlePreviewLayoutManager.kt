package preview

import android.content.Context

/** The sizes that articles' previews are laid out at, in the given context. */
class ArticlePreviewLayoutManager(val context: Context, val width: Int, val height: Int)
