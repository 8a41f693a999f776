package cn.draratix.todo.ui.pages.settings
