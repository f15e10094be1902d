-- Reference data that the jobs read and no job writes, loaded by
-- za.co.garvevan.database.DatabaseLoader after the schema and the entity tables.

-- ==== persistence: srs ====
-- The system properties that ServerManagement reads: the system starts online, and the scheduled
-- communication report has not run yet.
INSERT INTO SRS.SYSTEM_PROPERTY (NAME, PROPERTY_VALUE) VALUES ('SYSTEM_MODE', 'ONLINE_MODE');
INSERT INTO SRS.SYSTEM_PROPERTY (NAME, PROPERTY_VALUE) VALUES ('SCHEDULED_COMM_LAST_REPORT_DATE', NULL);
