/*
 * Shows the backend's current popup action as an editor question hint and keeps the hint in step
 * with the backend model. When the model's popupAction becomes non-null, bindWithModel stores it
 * and calls showAutoImportPopup under a fresh lifetime from hintLifetimes. When that model's
 * lifetime ends, the stored model is cleared and the hint is hidden. suppress hides the current
 * hint and blocks new ones until its own lifetime ends, then reshowAutoImportPopup waits the given
 * delay and shows the stored model again. The UI work is checked to run on the event dispatch
 * thread.
 */
package com.jetbrains.rdclient.intentions

import com.intellij.codeInsight.hint.HintManagerImpl
import com.intellij.codeInsight.hint.HintUtil
import com.intellij.codeInsight.hint.ParameterInfoControllerBase
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.runAndLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.ui.ColorUtil
import com.intellij.ui.LightweightHint
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.ide.model.PopupActionAnchoring
import com.jetbrains.rd.ide.model.PopupActionModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.ui.util.RichTextHtmlUtils
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdclient.FrontendBundle
import com.jetbrains.rdclient.document.textControlId
import com.jetbrains.rdclient.editors.toEditorOrNull
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.rdclient.services.uiContext.UiContextManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.time.Duration

class FrontendActionPopupHost(val project: Project, val coroutineScope: CoroutineScope) : LifetimedService() {
  companion object {
    internal val logger = logger<FrontendActionPopupHost>()

    /**
     * Underline used when the highlighted range starts and ends on the same line; the boxed style
     * below is used for ranges spanning several lines.
     */
    private val singleLineAttributes = TextAttributes().apply {
      effectColor = HintUtil.getHintBorderColor()
      effectType = EffectType.LINE_UNDERSCORE
    }

    private val multilineAttributes = TextAttributes().apply {
      effectColor = HintUtil.getHintBorderColor()
      effectType = EffectType.BOXED
    }
  }

  @Suppress("UnstableApiUsage")
  internal var popupActionModel: PopupActionModel? = null
  /**
   * Each next() terminates the previous hint lifetime, so starting a new hint hides the one before
   * it.
   */
  private val hintLifetimes = SequentialLifetimes(serviceLifetime)

  /**
   * True while a suppression lifetime is alive; showAutoImportPopup returns without showing
   * anything while it is set.
   */
  private var isSuppressed: Boolean = false

  init {
    // Binding is started on the UI thread because showAutoImportPopup asserts the event dispatch
    // thread.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  private fun bindWithModel() {
    // Without a backend instance nothing is bound, so no hint is ever shown by this service.
    val ideBackend = IdeBackend.tryGetInstance(project) ?: return

    @Suppress("UnstableApiUsage")
    ideBackend.solution.actionPopupSession.popupAction.viewNotNull(serviceLifetime) { lt, model ->
      try {
        // The first block runs only if the model's lifetime is still alive; the second runs when
        // that lifetime ends, clearing the stored model and hiding its hint.
        lt.bracketIfAlive({
          popupActionModel = model
          val lifetime = hintLifetimes.next()
          showAutoImportPopup(model, lifetime)
        }, {
          popupActionModel = null
          hintLifetimes.terminateCurrent()
        })
      }
      catch (t: Throwable) {
        // Resetting the backend value to null drops the failing model instead of keeping it as the
        // current popup action.
        logger.error(t)

        @Suppress("UnstableApiUsage")
        ideBackend.solution.actionPopupSession.popupAction.value = null
      }
    }
  }

  /**
   * Returns the text of the first shortcut of ShowIntentionActions, or null when the action is
   * missing, has no shortcuts, or the lookup throws (the exception is logged).
   */
  private fun getSuffixText(): String? {
    val actionManager = ActionManager.getInstance()
    val altEnter = logger.runAndLogException {
      actionManager.getAction("ShowIntentionActions")
    }
    val shortcuts = altEnter?.shortcutSet?.shortcuts
    return shortcuts?.firstOrNull()?.let {
      KeymapUtil.getShortcutText(it)
    }
  }

  @Suppress("UnstableApiUsage")
  internal fun showAutoImportPopup(popupActionModel: PopupActionModel, lifetime: LifetimeDefinition) {
    ThreadingAssertions.assertEventDispatchThread()

    // Each check below returns silently, so a stale, mismatched or unsupported model simply shows
    // no hint.
    if (isSuppressed) return

    val editor = popupActionModel.textControlId.toEditorOrNull() ?: return

    if (!IdeBackend.getInstance(project).isAutoImportEnabled(editor)) return

    // Timestamps that no longer match the current UI context mean the model describes an older
    // state.
    if (!UiContextManager.getInstance(project).isActualValues(popupActionModel.timestamps)) {
      return
    }

    if (editor.textControlId != popupActionModel.textControlId) {
      return
    }

    // Don't show this hint if parameter info is active.
    if (ParameterInfoControllerBase.existsForEditor(editor)) {
      logger.trace { "Don't show auto import hint if parameter info is active." }
      return
    }

    val startOffset = popupActionModel.startOffset
    val endOffset = popupActionModel.endOffset
    // Skips ranges past the document end, for example when the text was shortened after the
    // backend built the model.
    if (endOffset > editor.document.textLength) return

    val startLineNumber = editor.document.getLineNumber(startOffset)
    val endLineNumber = editor.document.getLineNumber(endOffset)
    // For example, offsets 10 and 25 on the same line give an underline, while a range running
    // onto the next line gets a box.
    val attributes = if (startLineNumber == endLineNumber) {
      singleLineAttributes
    }
    else {
      multilineAttributes
    }

    val captionStr = if (popupActionModel.escapeAndHighlight) {
      RichTextHtmlUtils.escapeAndHighlight(popupActionModel.caption)
    } else popupActionModel.caption.toString()
    val shortcutColor = ColorUtil.toHex(HintUtil.SHORTCUT_FOREGROUND_COLOR)
    val shortcutSuffix = getSuffixText()
    // If the bundle lookup yields null, the plain caption is used without the shortcut suffix.
    val caption = if (shortcutSuffix != null) {
      FrontendBundle.message(
        "editor.auto.import.caption_0.shortcut_color_1.shortcut_suffix_2",
        captionStr,
        shortcutColor,
        shortcutSuffix) ?: captionStr
    } else {
      captionStr
    }

    @Suppress("UnstableApiUsage")
    val icon = popupActionModel.icon?.fromModel()

    val questionLabel = HintUtil.createQuestionLabel(caption, icon)
    questionLabel.isFocusable = false
    val hint = object : LightweightHint(questionLabel) {}

    val anchor = when (popupActionModel.anchoring) {
      PopupActionAnchoring.Under -> 2.toShort() // hint under
      PopupActionAnchoring.Above -> 1.toShort() // hint above top
      PopupActionAnchoring.Right -> 4.toShort() // hint right
    }
    val hintPoint = HintManagerImpl.getHintPosition(hint, editor, editor.offsetToVisualPosition(popupActionModel.displayOffset), anchor)

    @Suppress("UnstableApiUsage")
    lifetime.bracketIfAlive({
      HintManagerImpl.getInstanceImpl().showQuestionHint(editor,
                                                         startOffset,
                                                         endOffset,
                                                         hintPoint,
                                                         attributes,
                                                         hint,
                                                         FrontendQuestionAction(logger, editor, popupActionModel),
                                                         712,
                                                         anchor)
    }, {
      hint.hide()
    })
  }

  /**
   * Removes the auto-import hint and disables it until suppression lifetime is terminated,
   * then reshows it after the given delay.
   */
  fun suppress(suppressionLifetime: LifetimeDefinition, reshowAfterTerminationDelay: Duration) {
    ThreadingAssertions.assertEventDispatchThread()

    // If suppressionLifetime is already terminated, neither block runs and the suppression flag
    // stays unchanged.
    suppressionLifetime.bracketIfAlive({
      isSuppressed = true

      hintLifetimes.terminateCurrent()
    }, {
      ThreadingAssertions.assertEventDispatchThread()

      isSuppressed = false
      reshowAutoImportPopup(reshowAfterTerminationDelay)
    })
  }

  private fun reshowAutoImportPopup(delay: Duration) {
    // Nothing to show again if the backend cleared the model during suppression.
    if (popupActionModel == null) return
    // The lifetime is taken before the delay, so a newer hint or another suppression in the
    // meantime ends it and the delayed show is dropped.
    val lifetime = hintLifetimes.next()
    coroutineScope.launch(
      Dispatchers.EDT,
      start = CoroutineStart.UNDISPATCHED
    ) {
      kotlinx.coroutines.delay(delay)
      // Read again after the delay because the model may have been cleared or replaced while
      // waiting.
      val model = popupActionModel ?: return@launch
      showAutoImportPopup(model, lifetime)
    }
  }
}
