/*
 * Tests whether a point lies inside a closed polygon given as an ordered vertex list, where each
 * vertex joins the next and the last joins the first. The constructors build the edges, then
 * createHull finds the integer y range and stores in rowEdges, for each row, the edges spanning
 * it. isInHull reads the point's row, collects where those edges meet it, and applies an even-odd
 * test to sorted pairs.
 */
package dorvezo.pulsar.common;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.model.common.Point;

public class Hull {

	int ymax = 0;
	int ymin = 100000;
	List<Edge[]> rowEdges = new ArrayList<Edge[]>();

	/**
	 * Endpoints are stored with p1 having the smaller y; deltaX is the change in x per unit of y,
	 * left zero for horizontal or vertical edges.
	 */
	private class Edge {
		public Point p1;
		public Point p2;
		public float deltaX;

		public Edge(Point p1, Point p2) {
			if (p1.getY() < p2.getY()) {
				this.p1 = p1;
				this.p2 = p2;
			} else {
				this.p1 = p2;
				this.p2 = p1;
			}
			if (p1.getY() == p2.getY() || p1.getX() == p2.getX()) {
				deltaX = 0;
			} else {
				deltaX = (this.p1.getX() - this.p2.getX())
						/ (this.p1.getY() - this.p2.getY());
			}
		}
	}

	public Hull(List<Point> points) {
		List<Edge> edges = new ArrayList<Edge>();
		for (int i = 0; i < points.size() - 1; i++) {
			edges.add(new Edge(points.get(i), points.get(i + 1)));
		}
		edges.add(new Edge(points.get(points.size() - 1), points.get(0)));
		createHull(edges);
	}

	public Hull(Point[] points) {
		List<Edge> edges = new ArrayList<Edge>();
		for (int i = 0; i < points.length - 1; i++) {
			edges.add(new Edge(points[i], points[i + 1]));
		}
		edges.add(new Edge(points[points.length - 1], points[0]));
		createHull(edges);
	}

	public void createHull(List<Edge> edges) {
		// findYRange sets ymin and ymax, which fillRows needs for its row range.
		findYRange(edges);
		fillRows(edges);
	}

	public boolean isInHull(Point p) {
		float y = p.getY();
		int crossX[] = new int[10];
		// 0为线段，1为p1 2为p2 3为处理过的点
		int crossState[] = new int[10];
		int index = 0;
		// 先排除y值不在ymin和ymax之间的点
		if (p.getY() < ymin || p.getY() > ymax) {
			return false;
		}
		// The row index is the point's truncated y minus ymin; each row's array ends at its first
		// null slot.
		Edge[] e = rowEdges.get((int) p.getY() - ymin);
		for (int k = 0; k < e.length; k++) {
			if (e[k] != null) {
				if (e[k].p1.getY() == e[k].p2.getY() && y == e[k].p1.getY()) {
					crossX[index] = (int) e[k].p1.getX();
					crossState[index] = 1;
					index++;
					crossX[index] = (int) e[k].p2.getX();
					crossState[index] = 2;
					index++;
				} else if (y == e[k].p1.getY()) {
					crossX[index] = (int) e[k].p1.getX();
					crossState[index] = 1;
					index++;
				} else if (y == e[k].p2.getY()) {
					crossX[index] = (int) e[k].p2.getX();
					crossState[index] = 2;
					index++;
				} else if (y < e[k].p2.getY()) {
					// An edge that ends between the row and y does not reach y and adds no crossing.
					crossX[index] = Math
							.round((e[k].p1.getX() + (y - e[k].p1.getY())
									* e[k].deltaX));
					crossState[index] = 0;
					index++;
				}
			} else {
				break;
			}
		}
		// area表示两个坐标可以区间
		int index2 = 0;
		int[] area = new int[10];
		// A crossing inside an edge counts once; vertex hits are paired by equal x, so two ends of
		// the same kind (a peak or valley) cancel, while one lower and one upper end, where the
		// boundary passes through, count once.
		for (int i = 0; i < index; i++) {
			if (crossState[i] == 0) {
				area[index2] = crossX[i];
				crossState[i] = 3;
				index2++;
			} else if (crossState[i] == 1 || crossState[i] == 2) {
				for (int j = i + 1; j < index; j++) {
					if (crossX[i] == crossX[j] && 3 != crossState[j]) {
						if (crossState[i] == crossState[j]) {
							crossState[i] = 3;
							crossState[j] = 3;
						} else {
							area[index2] = crossX[i];
							index2++;
							crossState[i] = 3;
							crossState[j] = 3;
						}
					}
				}
			}
		}
		// 排序
		for (int i = 0; i < index2; i++) {
			for (int j = i + 1; j < index2; j++) {
				if (area[i] > area[j]) {
					int t = area[j];
					area[j] = area[i];
					area[i] = t;
				}
			}
		}
		// Inside means strictly between paired crossings: for square (0,0),(10,0),(10,10),(0,10)
		// and point (5,5), the vertical edges give 10 and 0, sorted to 0 and 10, so 0 < 5 < 10
		// returns true, while boundary points return false.
		for (int i = 0; i < index2; i += 2) {
			if (p.getX() > area[i] && p.getX() < area[i + 1]) {
				return true;
			}
		}
		return false;

	}

	private void fillRows(List<Edge> edges) {
		int size = edges.size();
		for (int y = ymin; y <= ymax; y++) {
			int index = 0;
			// Each row holds at most ten spanning edges, with unused slots left null.
			Edge[] arrayE = new Edge[10];
			for (int i = 0; i < size; i++) {
				Edge e = edges.get(i);
				if (y >= e.p1.getY() && y <= e.p2.getY()) {
					arrayE[index] = e;
					index++;
				}
			}
			rowEdges.add(arrayE);
		}
	}

	private void findYRange(List<Edge> edges) {
		for (int i = 0; i < edges.size(); i++) {
			Edge ei = edges.get(i);
			if (ymin > ei.p1.getY()) {
				ymin = (int) ei.p1.getY();
			}
			if (ymax < ei.p2.getY()) {
				ymax = (int) ei.p2.getY();
			}
		}
	}
}
