package gps.toanthangtracking.Entity;

/**
 * One trip row of the trip statistics: its date, from / to time, distance and fuel, read and
 * shown as the first fields of a summary report row.
 */
public class ThongKeHanhTrinh extends ReportTotal_Entity {
}
