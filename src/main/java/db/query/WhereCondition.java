/*
 * Holds a SQL fragment with ? placeholders and the argument values bound to them in order.
 */
package db.query;

import java.util.LinkedList;

public class WhereCondition {

	public WhereCondition() {
	}

	public WhereCondition(String sql) {
		this.sql = sql;
	}

	/**
	 * 原生的sql语句 使用?替代参数
	 */
	private String sql;

	/**
	 * sql语句参数
	 */
	private LinkedList<Object> args;

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return this.sql;
	}

	public LinkedList<Object> getArgList() {
		return args;
	}

	public Object[] getArgs() {
		if (args != null) {
			return args.toArray();
		} else {
			return null;
		}
	}

	void addArg(Object arg) {
		// Created lazily, so getArgs returns null rather than an empty array until an argument is
		// added.
		if (args == null) {
			args = new LinkedList<Object>();
		}
		args.add(arg);
	}
}
