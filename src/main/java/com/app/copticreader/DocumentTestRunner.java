/*
 * Runs a load test over every document reachable from a menu tree. loadTests collects document
 * paths depth-first, callers then loop on isFinished and runNext, and buildReport summarizes the
 * failures. buildReport also clears the path and failure lists, so loadTests must run again before
 * another round. Loaded documents are cached in a map keyed by path and purged after each test.
 */
package com.app.copticreader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DocumentTestRunner {

	private HashMap documents = new HashMap();
	private ArrayList paths;
	private int index;
	private ArrayList failures;

	private void collectPaths(MenuNode node, ArrayList paths) {
		if (node.isDocument()) {
			paths.add(new CrDocumentSource(node.getPath()).getPath());
		} else {
			for (MenuNode child : (ArrayList<MenuNode>) node.getChildren()) {
				collectPaths(child, paths);
			}
		}
	}

	/**
	 * Returns the number of documents found; a root that is itself a document gives a count of 1.
	 */
	public final int loadTests(MenuNode pRoot) {
		this.paths = new ArrayList();
		this.failures = new ArrayList();
		collectPaths(pRoot, this.paths);
		this.index = 0;
		return this.paths.size();
	}

	public final HtmlDocument getDocument(String pPath) {
		String path = new CrDocumentSource(pPath).getPath();

		HtmlDocument document = (HtmlDocument) this.documents.get(path);
		if (document == null) {
			document = new HtmlDocument(path);
			documents.put(path, document);
		}

		return document;
	}

	public final void releaseAll() {
		for (HtmlDocument doc : (Collection<HtmlDocument>) documents.values()) {
			if (doc != null) {
				doc.resetHtml();
			}
		}
	}

	public final void purgeDocuments(ArrayList pExclude) {
		synchronized (DocumentTestRunner.class) {
			Iterator iter = documents.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry pair = (Map.Entry) iter.next();
				HtmlDocument document = (HtmlDocument) pair.getValue();
				if (document != null
						&& !pExclude.contains(document)) {
					document.release();
					iter.remove();
				}
			}

			new GcTask().execute(new Void[0]);
		}
	}

	public final boolean isFinished() {
		return this.index >= this.paths.size();
	}

	public final String currentPath() {
		return (String) this.paths.get(this.index);
	}

	/**
	 * The index advances before loading, so a load that throws still leaves the runner pointing at
	 * the following path.
	 */
	public final void runNext() {
		String path = currentPath();
		this.index++;

		HtmlDocument document = getDocument(path);
		AppState.getInstance().addDocument(document);

		if (!document.tryLoadDocument()) {
			this.failures.add(document.getTitle());
		}

		document.release();
		AppState.getInstance().removeTopDocument();

		// An empty exclusion list means every cached document is released and dropped after each
		// test.
		purgeDocuments(new ArrayList());
	}

	/**
	 * With 10 paths and 2 failures, this reads Tested 10, Passed 8, Failed 2, followed by the two
	 * failing titles, one per line.
	 */
	public final String buildReport() {
		String sResult = "Documents Tested: " + this.paths.size()
				+ "\nDocuments Passed: "
				+ (this.paths.size() - this.failures.size())
				+ "\nDocuments Failed: " + this.failures.size();

		for (String name : (ArrayList<String>) this.failures) {
			sResult += "\n" + name;
		}

		this.paths = null;
		this.failures = null;

		return sResult;
	}
}
