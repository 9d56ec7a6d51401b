/*
 * An immutable value holding a title key, an icon resource and a Runnable; LeftMenuFragment
 * localizes the title and runs the action on tap.
 */
package com.app.copticreader.fragment;

/**
 * One entry of the left menu: a title, an icon resource (0 for none) and the action run when it is
 * tapped.
 */
public final class MenuItem {
	private final String m_sTitle;
	private final int m_iIconRes;
	private final Runnable m_oAction;

	public MenuItem(String title, int iconRes, Runnable action) {
		m_sTitle = title;
		m_iIconRes = iconRes;
		m_oAction = action;
	}

	public final String getTitle() {
		return m_sTitle;
	}

	public final int getIconRes() {
		return m_iIconRes;
	}

	public final Runnable getAction() {
		return m_oAction;
	}
}
