-- Reference data that the jobs read and no job writes, loaded by
-- za.co.garvevan.database.DatabaseLoader after the schema and the entity tables.

-- ==== core: party ====
-- The reference sequences of the party component: the oids of explicit agreement references.
INSERT INTO PARTY.PARTY_REFERENCE (NAME, LAST_OID) VALUES ('EXPLICITAGREEMENT_REF', 0);
