/*
 * Supplies French text for a set of message keys as a ListResourceBundle, covering storage and ASM
 * checks, clusterware and listener checks, node-list and instance add/delete errors, conversion
 * progress steps and server-pool errors. ResourceBundle.getBundle selects this class for a French
 * locale from the "_fr" suffix on the base name and creates it through its public no-argument
 * constructor. On the first lookup, ListResourceBundle calls getContents once and copies the
 * key/value pairs into an internal hash table. Later lookups read only that table. Some values are
 * MessageFormat patterns with {n} placeholders; the rest are plain text.
 */
package oracle.sysman.assistants.rconfig.util;

import java.util.ListResourceBundle;

/**
 * Lookups go through the inherited getString or getObject, which use the table built from
 * getContents. A key absent here is searched in the parent bundle that getBundle links in.
 * getString throws MissingResourceException if no bundle in that chain holds the key.
 */
public class MessageList_fr extends ListResourceBundle
{
        /**
         * ResourceBundle.getBundle creates the bundle by reflection, so this constructor must stay
         * public and take no arguments. It does no work because all data sits in the static
         * contents array.
         */
        public MessageList_fr()
        {

        }

        /**
         * ListResourceBundle calls this once, when it first builds its lookup table. Each element
         * must be a two-element array holding a String key and a non-null value. A null key or
         * value makes the table load fail with a NullPointerException.
         */
        public Object[][] getContents()
        {

		// Hands back the shared static array itself, not a fresh one built per call. The pairs are
		// read in array order, so when a key appears twice the later pair replaces the earlier one
		// in the lookup table.
		return contents;

        }

        static final Object[][] contents=
        {
           {"ASM_DISKGROUP_NOT_MOUNTED_FOR_DBAREA"	                        ,"Le groupe de disques ASM indiqué pour les fichiers de données n'est pas monté." }
           ,{"DISKGROUP_NOT_MOUNTED"                                         ,"Le groupe de disques indiqué n'est pas monté."}
           ,{"RECOVERY_AREA_NOT_SHARED"                                      ,"La zone de récupération rapide n'est pas sur un espace de stockage partagé." }
           ,{"DATAFILES_LOCATION_NOT_SHARED"                                 ,"L'emplacement de fichiers de données n'est pas sur un espace de stockage partagé." }
           ,{"DATAFILES_LOCATION_NOT_WRITABLE"                               ,"Ecriture impossible dans l'emplacement de fichiers de données indiqué." }
           ,{"RECOVERY_AREA_NOT_WRITABLE"                                    ,"Ecriture impossible dans la zone de récupération rapide indiquée."  }
           ,{"INSUFFICIENT_DATAFILES_AREA"                                   ,"L'espace de l'emplacement de fichiers de données pour le stockage partagé est insuffisant. Indiquez un autre emplacement de stockage."}
           ,{"INSUFFICIENT_RECOVERY_AREA"                                    ,"L'espace de la zone de récupération rapide est insuffisant. Indiquez un autre emplacement de stockage."}
           ,{"LOCAL_STORAGE_SHARED"                                          ,"L'espace de stockage en cours utilisé pour la base de données à instance unique est partagé entre les noeuds sélectionnés."}
           ,{"LOCAL_STORAGE_RECOVERY_NOT_SHARED"                             ,"L'espace de stockage en cours utilisé pour la zone de récupération rapide n'est pas partagé entre tous les noeuds. Indiquez un emplacement partagé accessible à partir de tous les noeuds du cluster."}
           ,{"LOCAL_STORAGE_DATAFILES_NOT_SHARED"                            ,"L'espace de stockage en cours utilisé pour les fichiers de données n'est pas partagé entre tous les noeuds. Indiquez un emplacement partagé accessible à partir de tous les noeuds du cluster." }
           ,{"ASM_INSTANCE_NOT_EXIST"                                        ,"L'instance ASM n'existe pas."}
           ,{"ASM_INSTANCE_NOT_ENABLED"                                      ,"L'instance ASM n'est pas activée."}
           ,{"ASM_INSTANCE_NOT_RUNNING"                                      ,"L'instance ASM n'est pas en cours d'exécution."}
           ,{"ASM_INSTANCE_NOT_RUNNING_NODE"                                 ,"L'instance ASM n'est pas en cours d'exécution ou n'est pas configurée sur le noeud : "}
           ,{"ASM_INSTANCES_NOT_CONFIGURED"                                  ,"Les instances ASM ne sont pas en cours d'exécution ou ne sont pas configurées sur ce cluster. "}
           ,{"UNDO_MGMT_FAILURE"                                             ,"Affectez la valeur AUTO au paramètre Undo_Management."}
           ,{"CRS_DB_VERSION_CHECK_FAILED"                                   ,"La version CRS et de base de données n'est pas valide. 10.2.0.0 est la version requise."}
           ,{"CLUSTER_NOT_CONFIGURED_ON_NODE"                                ,"Le cluster n'est pas configuré ou n'est pas en cours d'exécution sur le noeud : "}
           ,{"CSS_NOT_CONFIGURED_FOR_RAC"                                    ,"CSS n'est pas configuré sur le noeud : "}
           ,{"CANNOT_ACCESS_NODE"                                            ,"Impossible d'accéder au noeud : "}
           ,{"CRS_VERSION_NOT_VALID"                                         ,"La version CRS n'est pas valide. 10.2.0.0 est la version requise."}
           ,{"CLUSTER_CREATED"                                               ,"Le cluster est déjà créé."}
           ,{"INSTANCE_ALREADY_EXISTS"                         ," L''instance {0} existe déjà. Utilisez un autre préfixe."}
           ,{"ALL_LISTENERS_UP"                                              ,"Tous les noeuds ont des processus d'écoute CRS configurés et en cours d'exécution."}
           ,{"LISTENER_NOT_RUNNING_ON_NODES"                                 ,"Le processus d'écoute CRS n'est pas configuré ou en cours d'exécution sur les noeuds : "}
           ,{"LISTENER_DOWN"                                                 ,"La ressource du processus d'écoute CRS n'est pas en cours d'exécution sur le noeud : "}
           ,{"LISTENER_NOT_CONFIGURED"                                       ,"La ressource du processus d'écoute CRS n'est pas configurée sur le cluster :"}
           ,{"PORT_NOT_AVAILABLE"                              ,"Le port {0} n''est pas disponible sur tous les noeuds du cluster."}
           ,{"NODES_NOT_ALIVE"                                               ,"Certains noeuds de la liste de noeuds (NodeList) ne sont pas disponibles."}
           ,{"LOCALNODE_FIRST"                                 ,"Indiquez le noeud local (LocalNode) {0} comme premier noeud de la liste de noeuds (NodeList)."} 
           ,{"EMPTY_NODELIST"                                                ,"La liste de noeuds (NodeList) est vide."}
           ,{"LOCALNODE_NOT_PRESENT"                           ,"Un noeud ayant une base de données à instance unique en cours d''exécution doit être indiqué dans la liste de noeuds (NodeList). Indiquez le noeud {0} comme faisant partie de cette liste."} 
           ,{"ONLY_ONE_NODE_SUPPORTED"                                       ,"Un noeud seulement est pris en charge pour l'ajout ou la suppression de l'instance de base de données."}
           ,{"CANNOT_DELETE_LAST_INSTANCE"                                   ,"La dernière instance de base de données de la base de données RAC ne peut pas être supprimée. Supprimez la base de données elle-même."}
           ,{"INSTANCE_DOES_NOT_EXIST"                         ,"L''instance de base de données {0} à supprimer n''existe pas."} 
           ,{"SPECIFY_INSTANCE TO BE DELETED"                  ,"Indiquez le nom de l''instance de base de données à supprimer sur le noeud {0}." }
           ,{"SAME INSTANCES"                                                ,"L'instance de base de données ne peut pas se supprimer elle-même. Indiquez une autre valeur pour l'instance de base de données existante utilisée pour effectuer l'opération de suppression, et l'instance à supprimer."}
           ,{"INSTANCE_ADDED"                                  ,"L''instance de base de données {0} a été ajoutée à la base de données de cluster."}
           ,{"INSTANCE_DELETED"                                ,"L''instance de base de données {0} a été supprimée de la base de données de cluster."}
           ,{"ASM_DISKGROUP_NOT_MOUNTED_FOR_RECOVERYAREA"                    ,"Le groupe de disques ASM n'est pas monté pour la zone de récupération rapide."}
           ,{"DISKGROUP_NAME_NOT_VALID"                                      ,"Le nom du groupe de disques n'est pas valide. Indiquez un nom commençant par le signe '+'."}
           ,{"INVALID_PREFIX"                                                ,"Le préfixe d'instance n'est pas valide. Le préfixe ne doit pas comporter plus de 8 caractères. Il peut être différent du SID d'une base de données à instance unique existante."}
           ,{"INVALID_ROLE"                                                  ,"Le rôle d'utilisateur de base de données utilisé pour effectuer cette opération n'est pas valide. Seuls les utilisateurs ayant le rôle SYSDBA peuvent exécuter cette opération."}
           ,{"EM_CONFIG_FAILURE"                                             ,"La configuration d'Entreprise Manager a échoué avec l'exception suivante :"}
           ,{"EMCA_SCRIPT_SUGGESTION"                          ,"Vous pouvez essayer de configurer la base de données de cluster convertie dans Enterprise Manager en exécutant le script {0}."}
           ,{"ASM_INSTANCE_NOT_EXIST"                                        ,"L''instance ASM mise en cluster est introuvable sur le noeud {0}. Assurez-vous que vous avez mis en cluster les instances ASM en cours d''exécution sur tous les noeuds."}
           ,{"CONVERT_MSG"                                     ,"Conversion de la base de données \"{0}\" en base de données de cluster. Répertoire d''origine Oracle Home cible : {1}. Rôle de base de données : {2}."}
           ,{"ADD_DATA_CONTROL_FILES"                                        ,"Définition des fichiers de données et des fichiers de contrôle"}
           ,{"ADD_INSTANCES"                                                 ,"Ajout des instances de base de données"}
           ,{"ADD_REDO_LOGS"                                                 ,"Ajout des fichiers de journalisation"}
           ,{"ENABLE_THREADS"                                                ,"Activation des threads pour toutes les instances de base de données"}
           ,{"SET_TEMP_TABLESPACE"                                           ,"Définition du tablespace TEMP"}
           ,{"ADD_UNDO_TBS"                                                ,"Ajout des tablespaces UNDO"}
           ,{"ADD_TRACE_FILES"                                               ,"Ajout des fichiers trace"}
           ,{"SET_FLASH_RECOVERY"                                            ,"Définition de la zone de récupération rapide"}
           ,{"UPDATE_ORATAB"                                                 ,"Mise à jour de Oratab"}
           ,{"UPDATE_REGISTRY"                                               ,"Mise à jour de la base de registres"}
           ,{"CREATE_PWD_FILES"                                              ,"Création du ou des fichiers de mots de passe"}
           ,{"CONFIGURE_LISTENERS"                                           ,"Configuration des processus d'écoute"}
           ,{"CONFIGURE_CRS_RESOURCE"                                        ,"Configuration des ressources CRS associées"}
           ,{"ADD_NET_SERVICES"                                              ,"Ajout des entrées NetService"}
           ,{"START_CLUSTER_DB"                                              ,"Démarrage de la base de données de cluster"}
           ,{"START_LISTENERS"                                               ,"Démarrage des processus d'écoute"}
           ,{"CONFIGURE_EM"                                    ,"Configuration de la base de données convertie qui doit être gérée par Grid Control"}

	   ,{"CLUSTER_NOT_CONFIGURED"              				 	,"Le clusterware n'est pas configuré"}
	   ,{"CLUSTER_NOT_RUNNING"              				    ,"Le clusterware n'est pas en cours d'exécution"}
	   ,{"DB_SOFTWARE_NOT_PRESENT"              				,"Le logiciel de base de données est absent"}
	   ,{"CONFIGURED_FOR_INSTANCES"                        ,"Configuré(s) pour les instances de base de données : "}
	   ,{"CRS_VERSION_CHECK_FAILED"                 	    ,"La version CRS n'est pas valide. Version requise : 10.2.0.0 ou supérieure."}
	   ,{"CRS_11_VERSION_CHECK_FAILED"                 	    ,"La version CRS n'est pas valide. Version requise : 11.0 ou supérieure."}
           ,{"ASM_DISCOVERYSTRING_NOT_SHARED"                  ,"Les chaînes de disque ASM [{0}] ne sont pas partagées entre les noeuds [{1}]."}
           ,{"SPFILE_NOT_SHARED"                               ,"Le fichier SPFile n'est pas dans un emplacement partagé."}
           ,{"SI_ASM_ALREADY_PRESENT"                          ,"La mono-instance ASM unique est déjà présente sur le ou les noeuds [{0}]. Veillez à l''enlever avant de poursuivre."}
           ,{"CLUSTERED_ASM_ALREADY_PRESENT"                   ,"ASM en cluster est déjà configuré sur le noeud local."}
           ,{"CONFIGURED_FOR_INSTANCES"                        ,"Configuré(s) pour les instances de base de données : "}
           ,{"DG_BROKER_FILES_NOT_SHARED"                      ,"Data Guard Broker est activé sur cette base de données de secours physique, mais les fichiers de métadonnées \"{0}\" ne sont pas stockés dans un emplacement ASM. Avant de convertir la base de données de secours physique en base de données de cluster, les fichiers de métadonnées de Data Guard Broker indiqués par les paramètres de base de données dg_broker_config_file1 et dg_broker_config_file2 doivent être préconfigurés à un emplacement de stockage partagé accessible à partir de tous les noeuds du cluster."}
	   ,{"UPDATING_DISKGROUPS"                                           ,"Mise à jour des groupes de disques"}
           ,{"ADD_ASM_INSTANCES"                               ,"Création des instances ASM"}
	   ,{"PROCESSING_PRECHECKS"                            ,"Traitement des pré-vérifications"}
           ,{"CREATING_STARTUP_FILE"                           ,"Création du fichier de paramètres de démarrage"}
           ,{"START_CLUSTER_ASM"                               ,"Démarrage des instances ASM"}
           ,{"MOUNT_DISKGROUPS"                                ,"Montage des groupes de disques"}
           ,{"DEPENDENT_DATABASE_RUNNING"                      ,"La base de données [{0}] utilise la mono-instance ASM. Assurez-vous de la fermer avant de continuer."}
           ,{"DEPENDENT_DATABASES_RUNNING"                     ,"Les bases de données [{0}] utilisent la mono-instance ASM. Assurez-vous de les fermer avant de continuer."}
           ,{"CONFIGURE_EM_ASM"                                ,"Configuration de l'instance ASM convertie qui doit être gérée par Grid Control"}
	   ,{"DISKGROUP_MOUNT_STATUS_PASS"                     ,"Le groupe de disques {0} est monté sur les instances {1}"}
	   ,{"DISKGROUP_MOUNT_STATUS_FAIL"                     ,"Problèmes de montage de ce groupe de disques sur les instances {0}"}
	   ,{"DISKGROUP_MOUNT_STATUS_ALL_FAIL"                 ,"Problèmes de montage du groupe de disques {0} sur les instances {1}"}
	   ,{"DISKGROUP_NOMOUNT_STATUS"                        ,"Aucun groupe de disques n'est monté"}
           ,{"NO_ASM_ADMIN"                                    ,"Pour créer une instance ASM, vous devez activer l'authentification OS et vous connecter en tant qu'utilisateur ayant le privilège système SYSASM. Reportez-vous au guide d'installation pour plus de détails sur l'activation de l'authentification OS pour SYSASM."}
	   ,{"MORE_NODE_SELECTED_FOR_STANDBY"                  ," Le nombre d'instances de base de données de secours ne peut pas dépasser le nombre d'instances de base de données principale."}
	   ,{"FSFO_ENABLED_ERROR"                              ,"Cette base de données fait partie d'une configuration Data Guard dont la fonction Fast-Start Failover est activée. Cette dernière doit être désactivée avant de convertir la base de données en RAC."}
	   ,{"DB_HOME_NOT_RAC_ENABLED"                         ,"Le répertoire d'origine Oracle Home n'est pas un répertoire d'origine de base de données de cluster. Vérifiez OraInventory pour vous assurer que le répertoire d'origine de la base de données est installé sur l'ensemble du cluster"}
	   ,{"SOURCE_DB_VERSION_NOT_EQUALS_TARGET_DB_VERSION"  ,"La version de la base de données source ({0}) ne concorde pas avec celle de la base cible ({1}). La conversion n''est possible que si les versions sont identiques"}
           ,{"ORATAB_PERMISSION"                               ,"Impossible de mettre à jour le fichier {0} sur le noeud {1}." }
	   ,{"SCAN_LISTENER_NOT_RUNNING"                       ,"Le processus d'écoute SCAN n'est pas en cours d'exécution."}
	   ,{"SCAN_LISTENER_NOT_EXIST"                         ,"Le processus d'écoute SCAN n'existe pas."}
	   ,{"DEFAULT_LISTENER_NOT_RUNNING"                    ,"Le processus d'écoute par défaut n'est pas en cours d'exécution."}
	   ,{"DEFAULT_LISTENER_NOT_EXIST"                      ,"Le processus d'écoute par défaut n'existe pas."}
	   ,{"DEFAULT_LISTENER_NOT_CONFIGURED_IN_CRS_HOME"     ,"Le processus d'écoute par défaut n'est pas configuré dans le répertoire d'origine Oracle Home de l'infrastructure de grille."}
	   ,{"NO_DATA_MOVEMENT_FOR_STANDBY"                    ,"L'utilisation de nouvelles zone de base de données et zone de récupération n'est pas prise en charge pour la conversion de base de données de secours physique. La zone de récupération et les fichiers de base de données existants doivent déjà se trouver dans un emplacement de stockage partagé."}
  	   ,{"MORE_NODE_SELECTED_FOR_STANDBY"                  ,"Le nombre d'instances de base de données de secours ne peut pas dépasser le nombre d'instances de base de données principale."}
  	   ,{"MAP_UNDO_TBS"                                    ,"Affectation de tablespaces UNDO aux instances"}
	   ,{"NOT_ENOUGH_UNDO_FOR_STANDBY"                     ,"Cette base de données de secours physique ne contient que {0} tablespaces d''annulation. La conversion de la base de données de secours physique en une base de données de cluster de noeud {1} exige {1} tablespaces d''annulation préexistants. Puisqu''il s''agit d''une base de données de secours physique, vous devez créer des tablespaces d''annulation supplémentaires sur la base de données principale \"{2}\". Les tablespaces seront ensuite créés sur la base de données de secours physique, une fois la réapplication des modifications (redo) effectuée à partir de la base de données principale. Vous pouvez à ce moment-là essayer de convertir la base de données en base de données de cluster. "}
	   ,{"ASM_CONVERSION_NOT_SUPPORTED"                    ,"Le démarrage de la base de données version 11.2 d'ASM est toujours configuré comme service de niveau cluster dans un environnement de cluster. La conversion d'ASM n'est plus prise en charge dans RCONFIG."}
	   ,{"EMPTY_SERVERPOOLLIST"                            ,"La liste des pools de serveurs est vide."}
	   ,{"SERVERPOOL_NOT_EXISTS"                           ,"Le pool de serveurs {0} n''existe pas."}
	   ,{"LEGACY_SERVERPOOL_NOT_ALLOWED"                   ,"Le pool de serveurs {0} est de type Propriétaire. Les bases de données gérées par des stratégies ne peuvent pas utiliser ce type de pool de serveurs."}
	   ,{"CRSADMIN_ROLE_REQ"                               ,"Vous devez disposer de privilèges CRSAdmin pour créer un pool de serveurs."}
	   ,{"NO_NODE_AVAILABLE"                               ,"Aucun noeud n''est disponible pour l''ajout d''une instance car la base de données \"{0}\" comporte déjà des instances sur tous les noeuds du cluster."}
	   ,{"INSTANCE_ALREADY_RUNNING_ON_NODE"                ,"Une instance de base de données est déjà en cours d''exécution sur le noeud \"{0}\". Vous ne pouvez pas ajouter plus d''une instance à un noeud."}
	   ,{"ADD_DELETE_NOT_AVAILABLE_IN_POLICY_MANAGED_DB"       ,"La base de données \"{0}\" est une base de données gérée par des stratégies. Les opérations d''ajout/de suppression ne sont pas autorisées sur ce type de base de données."}
	   ,{"NEITHER_SIHA_NOR_CRS_HOME"                       ,"Impossible d''utiliser le répertoire d''origine Oracle Home \"{0}\" pour créer l''instance ASM"}
	   ,{"DB_CENTRIC_SERVER_NOT_AVAILABLE"                 ,"Les serveurs sélectionnés {0} font partie d''autres pools de serveurs, qui hébergent peut-être d''autres bases de données. Si vous sélectionnez ces serveurs, la création de la base de données risque de supprimer des serveurs se trouvant dans d''autres pools."}
	   ,{"SERVICE_CENTRIC_SERVER_NOT_AVAILABLE_FOR_ALLOCATE","Aucun serveur n'est affecté aux pools de serveurs sélectionnés. Les instances de base de données peuvent ne pas apparaître une fois créées."}

        };
}
