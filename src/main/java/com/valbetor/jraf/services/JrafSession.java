/*
 * Session that registers itself with its parent when constructed, and whose close closes its
 * children recursively, depth first. close copies and clears the child list before the loop, so a
 * child that touches this session while closing does not disturb the iteration, and a second close
 * finds no children.
 */
package com.valbetor.jraf.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话：关闭时一并关闭加入其中的子会话
 */
public class JrafSession {
	private JrafSessionFactory sessionFactory;
	private List children = new ArrayList();

	public JrafSession(JrafSession parentSession, JrafSessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
		if (null != parentSession) {
			parentSession.add(this);
		}
	}

	public void add(JrafSession session) {
		// Duplicates are skipped by equals, which for this class is identity.
		if (!children.contains(session)) {
			children.add(session);
		}
	}

	public void close() {
		List list = new ArrayList(children);
		children.clear();
		for (int i = 0; i < list.size(); i++) {
			((JrafSession) list.get(i)).close();
		}
	}

	public JrafSessionFactory getSessionFactory() {
		return sessionFactory;
	}
}
