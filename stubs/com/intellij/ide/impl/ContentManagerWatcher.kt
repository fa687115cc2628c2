// IDE host stand-in; it has no stripe to show or hide.
package com.intellij.ide.impl

class ContentManagerWatcher(toolWindow: com.intellij.openapi.wm.ToolWindow, contentManager: com.intellij.ui.content.ContentManager)
